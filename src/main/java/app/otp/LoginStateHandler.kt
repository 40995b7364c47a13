/*
 * Turns each login UI state into actions on the OTP fragment. An overlay shows while loading. On
 * success, stored OTP data is cleared and the fragment navigates to the main-location URI. Failure
 * and Idle show an error or no-internet screen whose retry runs OtpFragment.verifyOtp again.
 */
package app.otp

import android.net.Uri
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.resources.StringResources
import com.valdevel.domain_user.data.LoginDomainDao
import com.valdevel.feature_user.ui.otp.OtpFragment

internal class LoginStateHandler(private val fragment: OtpFragment) : (UiState<LoginDomainDao>) -> Unit {
    override fun invoke(it: UiState<LoginDomainDao>) {
        when (it) {
            is Loading -> fragment.showOverlay()

            is Success -> {
                fragment.hideOverlay()
                fragment.clearOtpPrefs()

                val request = Uri.parse(fragment.getString(StringResources.feature_selected_main_location))
                // Navigation is skipped when the fragment has no view, so a late success only
                // hides the overlay and clears the prefs.
                if (fragment.view != null) fragment.navigateToUri(
                    true, request
                )
            }

            is Failure -> {
                fragment.hideOverlay()
                fragment.showThrowableErrorWithRetry(it.error) { OtpFragment.verifyOtp(fragment) }
            }

            is Idle -> {
                // Idle is handled as a lost connection here.
                fragment.hideOverlay()
                fragment.showNoInternet { OtpFragment.verifyOtp(fragment) }
            }
        }
    }
}
