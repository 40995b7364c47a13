/*
 * Maps each update-profile view state to fragment UI. Loading shows the overlay, and each other
 * handled state hides it first. Success shows a congratulation message and navigates back. Failure
 * and Idle offer a retry that resubmits through validateAndSubmit. Any other ViewState subtype
 * causes no UI change.
 */
package app.profile

import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_user.R
import com.valdevel.feature_user.ui.profile.UpdateProfileFragment

class UpdateProfileStateHandler(private val receiver: UpdateProfileFragment) : (ViewState<*>) -> Unit {
    override fun invoke(state: ViewState<*>) {
        when (state) {
            is Loading -> receiver.showOverlay()
            is Success -> {
                receiver.hideOverlay()
                receiver.showSuccess(
                    receiver.getString(R.string.congrats),
                    "${receiver.getString(R.string.update_profile)} ${receiver.getString(R.string.success)}"
                )
                // Navigation comes after the message call, so the screen closes once the update
                // succeeded.
                receiver.navigateUp()
            }
            is Failure -> {
                receiver.hideOverlay()
                receiver.showThrowableErrorWithRetry(state.error) { receiver.validateAndSubmit() }
            }
            is Idle -> {
                receiver.hideOverlay()
                // Idle is treated here as a lost connection, and the no-internet prompt's retry
                // resubmits the form.
                receiver.showNoInternet { receiver.validateAndSubmit() }
            }
        }
    }
}
