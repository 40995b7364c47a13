/*
 * Turns the state of the tax-object check into screen behaviour. It shows an overlay while
 * loading, navigates to the SPTPD report when tax objects exist, and shows an error screen
 * otherwise. Failure and no-connection states both offer a retry that reloads the services through
 * loadServices(true).
 */
package app.createservices

import android.net.Uri

import com.valdevel.telnevia.ui.create.services.CreateRequestServicesFragment

import app.fragment.callbacks.CommonStrings
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.resources.DrawableResources
import app.resources.StringResources

/** Handles the result of checking for tax objects before reporting SPTPD. */
class CheckOpLaporSptpdHandler(
    private val fragment: CreateRequestServicesFragment
) : (UiState<*>) -> Unit {

    override fun invoke(state: UiState<*>) {
        when (state) {
            is Loading -> fragment.showOverlay()
            is Success<*> -> {
                fragment.hideOverlay()
                // The success value is read as a Boolean. A category must also be selected, or the
                // branch below shows the not-available screen.
                val isSuccess = state.value as Boolean
                val selectedCategory = fragment.viewModel.selectedCategoryLiveData.value
                if (isSuccess && selectedCategory != null) {
                    // Fragment.view is null when the fragment has no view. In that case navigation
                    // is skipped, and no error is shown either.
                    if (fragment.view != null) {
                        fragment.navigateToUri(
                            true,
                            Uri.parse(
                                fragment.getString(
                                    CommonStrings.feature_tax_services_tax_report,
                                    selectedCategory.id,
                                    true
                                )
                            )
                        )
                    }
                } else {
                    // The action button here does not reload. It leads to tax object management,
                    // again only while the view exists.
                    fragment.showErrorWithRetry(
                        DrawableResources.img_action_not_found,
                        fragment.getString(StringResources.tax_object_is_not_available),
                        fragment.getString(StringResources.add_op_before_report_sptd),
                        fragment.getString(StringResources.tax_object_management)
                    ) {
                        if (fragment.view != null) {
                            fragment.navigateToUri(
                                true,
                                Uri.parse(
                                    fragment.getString(CommonStrings.feature_tax_management_solmedor)
                                )
                            )
                        }
                    }
                }
            }
            is Failure -> {
                fragment.hideOverlay()
                fragment.showGenericError(null) { fragment.loadServices(true) }
            }
            is Idle -> {
                fragment.hideOverlay()
                fragment.showNoInternet { fragment.loadServices(true) }
            }
            else -> {}
        }
    }
}
