package app.home.callbacks

import android.content.Context
import app.area.SelectedArea
import app.feature.FeatureStrings
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.DrawableRes
import app.fragment.callbacks.ErrorState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.domain_common.data.MenuDomainDao
import com.google.android.play.core.assetpacks.z0_2
import id.fendador.feature_installer.ui.home.HomeViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

internal class ServicesMenuCoroutine(
    val viewModel: HomeViewModel,
    completion: Continuation<Unit>?,
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any> {
  public override fun invoke(completion: Continuation<Unit>): Any {
    return (create(completion) as ServicesMenuCoroutine).invokeSuspend(Unit)
  }

  public override fun invokeSuspend(result: Any): Any {
    z0_2.U(result)
    val area: LocalGovtDomainDao? = SelectedArea.getSelectedArea()
    if (area != null) {
      area.kabupatenKotaId
      this.viewModel.menuItems.clear()
      val menuItems: MutableList<MenuDomainDao> = this.viewModel.menuItems
      val serviceTitle: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.service)
      val serviceIcon: Int = DrawableRes.ic_home_service
      val context: Context = ValdevelApp.Companion.getAppContext()
      val serviceDescriptionRes: Int = if (SelectedArea.isBogor())
          FeatureStrings.telnevia_bogor_create_request_services
      else FeatureStrings.telnevia_create_request_services
      val serviceDescription: String = context.getString(serviceDescriptionRes, null)
      menuItems.add(MenuDomainDao(serviceTitle, serviceIcon, serviceDescription))
      val historyTitle: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.history)
      val historyIcon: Int = DrawableRes.ic_home_history
      val historyDescription: String =
          ValdevelApp.Companion.getAppContext().getString(CommonStrings.telnevia_my_request)
      menuItems.add(MenuDomainDao(historyTitle, historyIcon, historyDescription))
      val favoriteTitle: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.favorite)
      val favoriteIcon: Int = DrawableRes.ic_home_favorite
      val favoriteDescription: String =
          ValdevelApp.Companion.getAppContext().getString(FeatureStrings.feature_favorite)
      menuItems.add(MenuDomainDao(favoriteTitle, favoriteIcon, favoriteDescription))
      val draftTitle: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.draft)
      val draftIcon: Int = DrawableRes.ic_home_draft
      val draftDescription: String =
          ValdevelApp.Companion.getAppContext().getString(FeatureStrings.feature_draft)
      menuItems.add(MenuDomainDao(draftTitle, draftIcon, draftDescription))
      // Bogor and the flavour's fixed local government get the contact menu instead
      val loadExtraMenu: Boolean
      if (SelectedArea.isBogor()) {
        loadExtraMenu = false
      } else {
        val kabupatenKotaId: Int = SelectedArea.getSelectedArea()!!.kabupatenKotaId
        loadExtraMenu = !(if ("prod" == "dev") kabupatenKotaId == 42
            else if ("prod" == "demo") kabupatenKotaId == 39 else kabupatenKotaId == 16)
      }
      if (loadExtraMenu) {
        if (SelectedArea.isBengkalis()) this.viewModel.executeUseCase(BengkalisTaxMenuLoader(this.viewModel, null))
        else this.viewModel.executeUseCase(DefaultMenuLoader(this.viewModel, null))
      } else HomeViewModel.populateContactMenu(this.viewModel)
      return Unit
    }
    val message: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.choose_local_gov_first)
    this.viewModel.contactLoaded.k(ErrorState(Throwable(message)))
    return Unit
  }

  public override fun create(completion: Continuation<*>): Continuation<Unit> {
    return ServicesMenuCoroutine(this.viewModel, completion as Continuation<Unit>)
  }
}
