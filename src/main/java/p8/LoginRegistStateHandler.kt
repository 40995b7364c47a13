/*
 * Maps each ViewState<Boolean> from the registration check onto the registration fragment's
 * screen. Loading shows the overlay, and every other state hides it first. A true Success leads to
 * the login OTP path, while a false Success or a "User is not registered" failure calls
 * submitRegistration. Other failures and Idle show error or no-internet screens whose dismiss
 * action re-validates the form.
 */
package p8

import com.valdevel.feature_user.ui.registration.RegistrationFragment
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import app.resources.DrawableIds
import app.resources.StringResources

class LoginRegistStateHandler(
    private val receiver : RegistrationFragment
    ) : (ViewState<Boolean>) -> Unit {

    override fun invoke(state : ViewState<Boolean>) {
        when(state) {
            is Loading -> {
                receiver.showOverlay()
            }
            is Success -> {
                receiver.hideOverlay()
                // A true value takes the login path: both flags are set before the sheet appears,
                // and the sheet's button runs ShowLoginPromptAction.
                val exists : Boolean = state.value as Boolean
                if(exists) {
                    receiver.otpPending = true
                    receiver.loginFlow = true
                    receiver.showSheet(
                        imageResId = DrawableIds.img_action_success,
                        title = receiver.getString(StringResources.email_has_been_registered),
                        message = receiver.getString(StringResources.otp_has_been_sent_desc, "${receiver.email}"),
                        buttonText = receiver.getString(StringResources.next),
                        onRetry = ShowLoginPromptAction(receiver)
                    )
                } else
                        receiver.submitRegistration()
            }
            is Failure -> {
                receiver.hideOverlay()
                val error : Throwable = state.error
                // A null message becomes "null" and fails the match. This case-insensitive match
                // on the exact text is the only failure that still submits registration.
                if("${error.message}".equals("User is not registered", true))
                        receiver.submitRegistration()
                    else
                        receiver.showThrowableErrorWithRetry(error, DismissRegistrationErrorAction(receiver))
            }
            is Idle -> {
                receiver.hideOverlay()
                receiver.showNoInternet(DismissRegistrationNoticeAction(receiver))
            }
        }
    }
    }
