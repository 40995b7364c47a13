/*
 * Drives the screen's reaction to the submit result. A true result marks fromTicket, saves the tax
 * object number to input history, invalidates the stored ticket search and shows a success
 * message. A false result shows the default error. A failure picks a sheet or a retry dialog with
 * one of four reset callbacks, and Idle shows the no-internet prompt.
 */
package app.pbb.service

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import app.helper.AutoCompleteHelper
import prefs.PrefsStore
import app.resources.DrawableRes
import app.resources.StringRes
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class SendDataStateHandler(val receiver: PbbServiceFragment) : (UiState<Boolean>?) -> Unit {
    override fun invoke(state: UiState<Boolean>?) {
        val receiver = this.receiver as PbbServiceFragment

        if (state == null) return

        when (state) {
            is Loading<*> -> receiver.showOverlay()
            is Success<*> -> {
                receiver.hideOverlay()
                val success = state.value as Boolean
                if (success) {
                    receiver.fromTicket = true
                    AutoCompleteHelper().saveHistory(receiver.binding.etTaxNumberServicePbb)
                    // Drops whatever PrefsStore holds under the "tickets/search" key.
                    PrefsStore.invalidate("tickets/search")
                    receiver.showSuccess(receiver.getString(StringRes.pbb_service_success),
                        receiver.getString(StringRes.pbb_service_success_desc))
                } else {
                    receiver.showDefaultError()
                }
            }
            is Failure<*> -> {
                receiver.hideOverlay()
                val t = state.error
                if (t != null) {
                    // The error is recognised by comparing its message to the localized string, so
                    // it gets its own sheet only when the message matches that text exactly.
                    if (t.message == receiver.getString(StringRes.data_was_send_but_file_failed)) {
                        receiver.showSheet(DrawableRes.img_action_failed,
                            receiver.getString(StringRes.sorry),
                            t.message,
                            receiver.getString(StringRes.please_try_again), PbbFragmentResetCallbackOne(receiver))
                    } else {
                        receiver.showThrowableErrorWithRetry(t, PbbFragmentResetCallbackTwo(receiver))
                    }
                } else {
                    // A failure with no error still gets a retry dialog, with a generic message
                    // built here.
                    receiver.showThrowableErrorWithRetry(Throwable(receiver.getString(StringRes.error_message_something_went_wrong_please_try_again)),
                        PbbFragmentResetCallbackThree(receiver))
                }
            }
            is Idle<*> -> {
                receiver.hideOverlay()
                receiver.showNoInternet(PbbFragmentResetCallbackFour(receiver))
            }
        }
    }
}
