/*
 * Turns each add-admin state from loadingResult into fragment UI: an overlay while loading, a
 * success message once the request succeeds, an error with a retry on failure, and a no-internet
 * screen on Idle.
 */
package feature.solmedor

import app.res.StringRes
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

class AddAdminStateHandler(private val fragment: SolmeDorFragment) : (ViewState<*>) -> Unit {
    override fun invoke(state: ViewState<*>) {
        // This is built on every call whatever the state, but only the Failure branch uses it, so
        // that retry runs submitEmail again.
        val homeScreen = RetryAddAdminAction(fragment)
        when(state) {
            is Loading -> fragment.showOverlay()
            is Success -> {
                fragment.hideOverlay()
                fragment.showDefaultView()
                val s1 = fragment.getString(StringRes.add_admin_success)
                val s2 = fragment.getString(StringRes.add_admin_success_desc)
                fragment.showSuccess(s1, s2)
            }
            is Failure -> {
                fragment.hideOverlay()
                fragment.showThrowableErrorWithRetry(state.error, homeScreen)
            }
            is Idle -> {
                fragment.hideOverlay()
                // The no-internet retry also ends in submitEmail.
                val callback = RetryCallAdminAction(fragment)
                fragment.showNoInternet(callback)
            }
        }
    }
}
