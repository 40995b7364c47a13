/*
 * Turns the services state into the home screen's four menu grids. Loading hides the sections.
 * Success picks one column count for all grids, then gives the main, secondary, contact and other
 * menus their own adapter, grid and visibility before the fragment re-evaluates its sections.
 * Failure and Idle only re-evaluate sections, except for one failure that redirects to location
 * selection or login.
 */
package app.home.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.MenuAdapter
import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.strings.FeatureStrings
import com.valdevel.core.ValdevelApp
import id.fendador.feature_installer.ui.home.HomeFragment

internal class ServicesStateHandler(
    private val fragment: HomeFragment
) : (UiState<*>?) -> Unit {
    override fun invoke(state: UiState<*>?) {
        when (state) {
            is Loading -> {
                // Sections stay hidden until a later state calls updateSectionVisibility.
                fragment.hideSections()
            }

            is Success -> {
                // Two columns when only main menus and a few contact menus exist, otherwise four
                fragment.spanCount =
                    if (fragment.viewModel.mainMenus.size > 0 && fragment.viewModel.secondaryMenus.size == 0 &&
                        fragment.viewModel.otherMenus.size == 0 && fragment.viewModel.contactMenus.size < 3
                    ) {
                        // For example, 5 main, 0 secondary, 0 other and 2 contact menus give 2
                        // columns, while 3 contact menus or any secondary menu gives 4.
                        2
                    } else {
                        4
                    }

                // Taps on main, secondary and other menu items all go to
                // HomeFragment.openMenuTarget; only contact menus have their own tap handling.
                val menuAdapter = MenuAdapter(
                    fragment.viewModel.mainMenus,
                    fragment.spanCount
                ) { menuDomainDao ->
                    HomeFragment.openMenuTarget(fragment, menuDomainDao)
                }
                // Each grid gets a new layout manager because a RecyclerView refuses a layout
                // manager that is already attached to another one.
                val menuColumnsLayoutManager =
                    GridLayoutManager(fragment.context, fragment.spanCount, GridLayoutManager.VERTICAL, false)
                fragment.binding.rvMainMenu.layoutManager = menuColumnsLayoutManager
                fragment.binding.rvMainMenu.adapter = menuAdapter
                // An empty list hides the whole section container, not just the list.
                fragment.binding.layoutMainMenu.setVisibility(
                    if ((fragment.viewModel.mainMenus.size == 0)) View.GONE else View.VISIBLE
                )

                val menuAdapter1 = MenuAdapter(
                    fragment.viewModel.secondaryMenus,
                    fragment.spanCount
                ) { menuDomainDao ->
                    HomeFragment.openMenuTarget(fragment, menuDomainDao)
                }
                val menuColumnsLayoutManager1 =
                    GridLayoutManager(fragment.context, fragment.spanCount, GridLayoutManager.VERTICAL, false)
                fragment.binding.rvSecondaryMenu.layoutManager = menuColumnsLayoutManager1
                fragment.binding.rvSecondaryMenu.setAdapter(menuAdapter1)
                fragment.binding.layoutSecondaryMenu.setVisibility(
                    if ((fragment.viewModel.secondaryMenus.size == 0)) View.GONE else View.VISIBLE
                )

                val menuAdapter3 = MenuAdapter(
                    fragment.viewModel.contactMenus,
                    fragment.spanCount
                ) { menuDomainDao ->
                    val title = "" + menuDomainDao.name
                    val url = menuDomainDao.url
                    // An item with no url does nothing when tapped.
                    if (url != null) {
                        // The action is chosen by comparing the item's display name with localized
                        // string resources. A name that matches none of the three does nothing.
                        if (title == ValdevelApp.getContext().getString(CommonStrings.phone)) {
                            fragment.startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + Uri.encode(url))
                                )
                            )
                        }
                        if (title == ValdevelApp.getContext().getString(CommonStrings.whatsapp)) {
                            val sendIntent = Intent("android.intent.action.VIEW")
                            val number = url
                            // The stored url is used as a phone number and appended to a web link
                            // that is opened with a view intent.
                            val uri = "http://wa.me/$number"
                            sendIntent.setData(Uri.parse(uri))
                            fragment.startActivity(sendIntent)
                        }
                        if (title == ValdevelApp.getContext().getString(CommonStrings.email)) {
                            val intent = Intent()
                            intent.setAction(Intent.ACTION_SEND)
                            intent.setData(Uri.parse("mailto:"))
                            intent.setType("text/plain")
                            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(url))
                            // The send intent is started only if some installed app can resolve
                            // it; otherwise a short "no app" toast is shown.
                            if (intent.resolveActivity(ValdevelApp.getContext().packageManager) != null) {
                                // The intent is pinned to the package named here just before it is
                                // started.
                                intent.setPackage("com.google.android.gm")
                                fragment.startActivity(intent)
                            } else {
                                Toast.makeText(fragment.requireContext(),fragment.getString(FeatureStrings.no_app_available),Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                val menuColumnsLayoutManager3 =
                    GridLayoutManager(fragment.context, fragment.spanCount, GridLayoutManager.VERTICAL, false)
                fragment.binding.rvContactMenu.setLayoutManager(menuColumnsLayoutManager3)
                fragment.binding.rvContactMenu.setAdapter(menuAdapter3)
                fragment.binding.layoutContactMenu.setVisibility(
                    if ((fragment.viewModel.contactMenus.size == 0)) View.GONE else View.VISIBLE
                )

                val menuAdapter4 = MenuAdapter(
                    fragment.viewModel.otherMenus,
                    fragment.spanCount
                ) { menuDomainDao ->
                    HomeFragment.openMenuTarget(fragment, menuDomainDao)
                }
                val menuColumnsLayoutManager4 =
                    GridLayoutManager(fragment.context, fragment.spanCount, GridLayoutManager.VERTICAL, false)
                fragment.binding.rvOtherMenu.setLayoutManager(menuColumnsLayoutManager4)
                fragment.binding.rvOtherMenu.setAdapter(menuAdapter4)
                fragment.binding.layoutOtherMenu.setVisibility(
                    if ((fragment.viewModel.otherMenus.size == 0)) View.GONE else View.VISIBLE
                )

                // Runs after all four lists and visibilities are set, so the fragment sees the
                // final state.
                fragment.updateSectionVisibility()
            }

            is Failure -> {
                // Visibility is updated for every failure, whether or not a redirect follows.
                fragment.updateSectionVisibility()
                // Only a failure whose message exactly equals the localized "choose local gov
                // first" text leads to a redirect; other failures and null messages do nothing
                // more.
                if (state.error?.message != null &&
                    state.error!!.message!!.equals(fragment.getString(CommonStrings.choose_local_gov_first))) {
                    // Single-app mode shows the message and navigates to the location-selection
                    // URI; otherwise the login feature is opened.
                    if (fragment.isSingleApp()) {
                        Toast.makeText(fragment.requireContext(), state.error!!.message, Toast.LENGTH_SHORT).show()
                        // Navigation is skipped when the fragment has no view, so no navigation
                        // runs against a missing view.
                        if (fragment.view != null) {
                            fragment.navigateToUri(true, Uri.parse(fragment.getString(FeatureStrings.feature_selected_main_location)))
                        }
                    } else {
                        fragment.prepareAndOpen(fragment.getString(CommonStrings.feature_user_login))
                    }
                }
            }

            is Idle -> {
                // Idle re-evaluates section visibility without building any adapters.
                fragment.updateSectionVisibility()
            }

            else -> {}
        }
    }
}
