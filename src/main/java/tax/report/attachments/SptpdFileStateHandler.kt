/*
 * Reacts to each state of a file-update request on the fragment: Loading shows the overlay, and
 * every other handled state hides it before showing its outcome. Success carries a Boolean; true
 * saves two values to PrefsStore, shows a success message and sets awaitingBack, while false shows
 * an error with retry. Idle calls showNoInternet and Failure shows a sheet, every retry action
 * reruns validateMandatoryFields, and null or any other state does nothing.
 */
package tax.report.attachments

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import com.google.android.play.core.assetpacks.p_2
import id.fendador.feature_installer_sg.CustomMyDetailFragment
import prefs.PrefsStore
import res.DrawableRes
import res.StringRes

class SptpdFileStateHandler(private val receiver: CustomMyDetailFragment) : (
    UiState<*>?
) -> Unit {
    override fun invoke(state: UiState<*>?) {
        when (state) {
            is Idle -> receiver.hideOverlay().also {
                receiver.showNoInternet { receiver.validateMandatoryFields() }
            }

            is Loading -> receiver.showOverlay()

            is Success<*> -> {
                receiver.hideOverlay()
                // The cast throws if a Success carries anything other than a Boolean.
                val updateStatus = state.value as Boolean

                if (updateStatus) {
                    PrefsStore.save(p_2.c())
                    PrefsStore.save("tickets/search")

                    receiver.showSuccess(
                        receiver.getString(StringRes.update_file_non_pbb_report_success),
                        receiver.getString(StringRes.non_pbb_report_success_desc)
                    )

                    // Set only on the true branch, after the success message is requested.
                    receiver.awaitingBack = true
                } else {
                    val t = Throwable(receiver.getString(StringRes.update_file_non_pbb_report_failed))
                    receiver.showThrowableErrorWithRetry(t) {
                        receiver.validateMandatoryFields()
                    }
                }
            }

            is Failure -> {
                receiver.hideOverlay()
                receiver.showSheet(
                    DrawableRes.img_action_failed,
                    receiver.getString(StringRes.sorry),
                    receiver.getString(StringRes.update_file_non_pbb_report_failed),
                    receiver.getString(StringRes.try_again)
                ) { receiver.validateMandatoryFields() }
            }
            else -> {}
        }
    }
}
