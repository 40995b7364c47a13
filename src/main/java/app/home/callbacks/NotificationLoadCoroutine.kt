package app.home.callbacks

import android.support.v4.media.b_2
import android.text.TextUtils
import app.fragment.callbacks.ErrorState
import app.fragment.callbacks.SuccessState
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Result
import app.result.Success
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.component_base_domain.HttpError
import com.valdevel.core.ValdevelApp
import com.google.android.play.core.assetpacks.z0_2
import id.fendador.feature_installer.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

internal class NotificationLoadCoroutine(
    val viewModel: HomeViewModel,
    completion: Continuation<Unit>?,
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any> {
  var label: Int = 0

  public override fun invoke(completion: Continuation<Unit>): Any {
    return (create(completion) as NotificationLoadCoroutine).invokeSuspend(Unit)
  }

  public override fun invokeSuspend(result: Any): Any {
    var outcome: Any = result
    val suspended = COROUTINE_SUSPENDED
    when (this.label) {
      0 -> {
        z0_2.U(outcome)
        // Nothing is loaded once a value is stored under the key
        if (!TextUtils.isEmpty(PrefsStore.getString(ValdevelApp.notificationPrefKey))) {
          return Unit
        }
        this.label = 1
        outcome = this.viewModel.userRepository.getNotifications(0, 10, true, this)
        if (outcome == suspended) {
          return suspended
        }
      }
      1 -> {
        z0_2.U(outcome)
      }
      else -> throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
    }
    val response: Result<MutableList<NotificationDomainDao>> =
        outcome as Result<MutableList<NotificationDomainDao>>
    if (response is Success<*>) {
      val notifications = (response as Success<MutableList<NotificationDomainDao>>).data
      val notReadNotifications: MutableList<NotificationDomainDao> = ArrayList()
      val notificationList: MutableList<NotificationDomainDao> = ArrayList()
      for (element in notifications) {
        if ((element as NotificationDomainDao).isRead == 0) notReadNotifications.add(element)
      }
      notificationList.addAll(notReadNotifications)
      val key = ValdevelApp.notificationPrefKey
      PrefsStore.putString(key, key)
      if (notificationList.size > 0) {
        ValdevelApp.Companion.setUnreadCount(notificationList.size)
      }
      this.viewModel.notificationsLiveData.k(SuccessState(notificationList))
    }
    if (response is Failure) {
      val httpError: HttpError = (response as Failure).httpError
      val throwable = httpError.throwable
      this.viewModel.notificationsLiveData.k(ErrorState(throwable))
    }
    if (response is NoConnection) {
      b_2.n(this.viewModel.notificationsLiveData)
    }
    return Unit
  }

  public override fun create(completion: Continuation<*>): Continuation<Unit> {
    return NotificationLoadCoroutine(this.viewModel, completion as Continuation<Unit>)
  }
}
