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
import id.fendador.feature_installer.ui.home.HomeViewModel

internal class ServicesMenuCoroutine(
    val viewModel: HomeViewModel,
    completion: Any?,
) : suspend () -> Unit {
  override suspend fun invoke() {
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
      val serviceDescription: String = context.getString(serviceDescriptionRes, context.getString(CommonStrings.service))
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
        else this.viewModel.executeUseCase(CommonTaxServicesLambda(this.viewModel, null))
      } else HomeViewModel.populateContactMenu(this.viewModel)
      return
    }
    val message: String = ValdevelApp.Companion.getAppContext().getString(CommonStrings.choose_local_gov_first)
    this.viewModel.contactLoaded.postValue(ErrorState(Throwable(message)))
  }
}
