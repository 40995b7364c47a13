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
import id.fendador.feature_installer.ui.home.HomeViewModel

internal class NotificationLoadCoroutine(
    val viewModel: HomeViewModel,
    completion: Any?,
) : suspend () -> Unit {

  override suspend fun invoke() {
    // Nothing is loaded once a value is stored under the key
    if (!TextUtils.isEmpty(PrefsStore.getString(ValdevelApp.notificationPrefKey))) {
      return
    }
    val response: Result<List<NotificationDomainDao>> = this.viewModel.userRepository.getNotifications(0, 10, true)
    if (response is Success<*>) {
      val notifications = (response as Success<List<NotificationDomainDao>>).data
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
      this.viewModel.notificationsLiveData.postValue(SuccessState(notificationList))
    }
    if (response is Failure) {
      val httpError: HttpError = (response as Failure).httpError
      val throwable = httpError.throwable
      this.viewModel.notificationsLiveData.postValue(ErrorState(throwable))
    }
    if (response is NoConnection) {
      b_2.n(this.viewModel.notificationsLiveData)
    }
  }
}
