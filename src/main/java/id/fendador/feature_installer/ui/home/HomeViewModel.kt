/*
 * Holds the home screen's state: live data for the user, notifications, contact loading and blogs,
 * plus plain lists that back the menu grids. populateContactMenu fills the contact list from
 * stored preference values. It clears and refills contactMenus and then posts contactLoaded, so
 * observers should read contactMenus only after that signal. mainMenus, secondaryMenus and
 * otherMenus return the same list instances as menuItems, shortcutMenus and serviceMenus, so
 * anything added to one is seen under both names.
 */
package id.fendador.feature_installer.ui.home

import auth.repository.AuthDataSource
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import com.valdevel.component_base_feature.BaseViewModel
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_common.data.MenuDomainDao
import com.valdevel.domain_user.data.UserDomainDao
import com.valdevel.domain_utils.data.BlogDomainDao
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.DrawableRes
import app.fragment.callbacks.SingleEventLiveData
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.favorite.FavoriteDomainSource
import kotlin.coroutines.CoroutineContext
import app.garrodor.data.GarrodorDataSource
import zalmevio.ZalmeVioSource
import utils.DispatcherProvider
import prefs.PrefsStore

class HomeViewModel(
    val repository: AuthDataSource,
    val userRepository: GarrodorDataSource,
    val notificationRepository: ZalmeVioSource,
    val blogRepository: FavoriteDomainSource
) : BaseViewModel() {

    /**
     * Builds a fresh DispatcherProvider on each call and returns the context it provides.
     */
    override fun getDispatcher(): CoroutineContext {
        return DispatcherProvider().provide()
    }


    ////////////////////////////////////////////////////////////////////////////
    // USER
    ////////////////////////////////////////////////////////////////////////////
    val userLiveData = SingleEventLiveData<UiState<UserDomainDao?>>()


    ////////////////////////////////////////////////////////////////////////////
    // NOTIFICATION
    ////////////////////////////////////////////////////////////////////////////
    val notificationsLiveData = SingleEventLiveData<UiState<List<NotificationDomainDao>>>()
    /**
     * Signals that contactMenus has been rebuilt and carries no data of its own.
     */
    val contactLoaded = SingleEventLiveData<UiState<Boolean>>()

    val menuItems = ArrayList<MenuDomainDao>()
    val shortcutMenus = ArrayList<MenuDomainDao>()

    val contactMenus = ArrayList<MenuDomainDao>()
    val serviceMenus = ArrayList<MenuDomainDao>()

    // The menu grids read the same lists under these names.
    val mainMenus get() = menuItems
    val secondaryMenus get() = shortcutMenus
    val otherMenus get() = serviceMenus

    /**
     * Instance shortcut for the companion version, which does the work on this view model.
     */
    fun populateContactMenu() = populateContactMenu(this)


    ////////////////////////////////////////////////////////////////////////////
    // BLOG
    ////////////////////////////////////////////////////////////////////////////
    val blogLiveData = SingleEventLiveData<UiState<ArrayList<BlogDomainDao>>>()
    val blogs = ArrayList<BlogDomainDao>()


    ////////////////////////////////////////////////////////////////////////////
    // CLASSES
    ////////////////////////////////////////////////////////////////////////////
    companion object {
        // Lives in the companion but only touches the passed view model, so any HomeViewModel can
        // be refilled this way.
        fun populateContactMenu(self: HomeViewModel) {
            // Clearing first means repeated calls rebuild the list instead of appending
            // duplicates.
            self.contactMenus.clear()

            // Entries are added in a fixed order, phone, WhatsApp, email, each only when its
            // stored value is non-null; for example, with only the WhatsApp and email keys set,
            // the list ends as [WhatsApp, email].
            var src = PrefsStore.getString("CONTACT_US_PHONE")
            if (src != null) {
                self.contactMenus.add(
                    MenuDomainDao(
                        ValdevelApp.getContext().getString(CommonStrings.phone),
                        DrawableRes.ic_home_contact_phone,
                        src
                    )
                )
            }

            src = PrefsStore.getString("CONTACT_US_WA")
            if (src != null) {
                self.contactMenus.add(
                    MenuDomainDao(
                        ValdevelApp.getContext().getString(CommonStrings.whatsapp),
                        DrawableRes.ic_home_contact_wa,
                        src
                    )
                )
            }

            src = PrefsStore.getString("CONTACT_US_EMAIL")
            if (src != null) {
                self.contactMenus.add(
                    MenuDomainDao(
                        ValdevelApp.getContext().getString(CommonStrings.email),
                        DrawableRes.ic_home_contact_email,
                        src
                    )
                )
            }

            // Posted (the loaders run off the main thread) only after the list is complete, so an
            // observer reading contactMenus sees every entry. Success(true) is posted even when no contact was found.
            self.contactLoaded.postValue(Success(true))
        }
    }
}
