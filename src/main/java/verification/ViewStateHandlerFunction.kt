/*
 * Maps each ViewState<Boolean> of the verification flow onto the fragment's screen. Loading shows
 * the overlay, and every other state hides it first. Success with true saves the stored area's id,
 * sets isUploading and shows the success message. Success with false, every Failure, and Idle each
 * show a prompt whose action calls validateAndSubmit again. Each case uses its own action class,
 * so the prompts differ only in text and layout.
 */
package verification

import android.text.TextUtils

import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState

import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment
import com.google.android.play.core.assetpacks.p_2

import prefs.PrefsStore

class ViewStateHandlerFunction(private val receiver: VerificationSolmeDorReportFragment) : Function1<ViewState<Boolean>, Unit> {
    override fun invoke(state: ViewState<Boolean>) {
        receiver.apply {
            when (state) {
                is Loading -> {
                    showOverlay()
                }
                is Success -> {

                    hideOverlay()
                    // A false value counts as a failed send, so the generic something-went-wrong
                    // message is shown with a retry that resubmits.
                    if (!state.value) {
                        val throwable = Throwable(getString(com.valdevel.feature_tax_object.R.string.error_message_something_went_wrong_please_try_again))
                        showThrowableErrorWithRetry(throwable, VerificationSuccessAction(this))
                    } else {
                        // SELECTED_AREA is parsed into a LocalGovtDomainDao. A missing or empty
                        // value leaves localGovt null, as does a parse error, whose exception is
                        // printed and then swallowed.
                        val selectedArea = PrefsStore.getString("SELECTED_AREA")
                        val localGovt: LocalGovtDomainDao? = if (!TextUtils.isEmpty(selectedArea)) {
                            try {
                                ValdevelApp.objectReader.read(LocalGovtDomainDao::class.java, selectedArea) as LocalGovtDomainDao?
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else null
                        // The area id is saved only when an area was stored and could be read.
                        localGovt?.let { PrefsStore.saveAreaId(p_2.h(it.kabupatenKotaId)) }

                        isUploading = true
                        val title = getString(com.valdevel.feature_tax_object.R.string.data_send_success)
                        val content = getString(com.valdevel.feature_tax_object.R.string.verification_success_desc)
                        showSuccess(title, content)
                    }
                }
                is Failure -> {
                    hideOverlay()

                    // Only an error whose message exactly equals the data_was_send_but_file_failed
                    // string opens the failure sheet. Any other error gets the standard retry
                    // prompt, and a null error gets the generic message.
                    state.error?.let {
                        if (it.message == getString(com.valdevel.feature_tax_object.R.string.data_was_send_but_file_failed))
                            showSheet(com.valdevel.feature_tax_object.R.drawable.img_action_failed, getString(com.valdevel.feature_tax_object.R.string.sorry), it.message, getString(com.valdevel.feature_tax_object.R.string.please_try_again), VerificationFailureAction(this))
                        else showThrowableErrorWithRetry(it, VerificationErrorAction(this))
                    } ?: showThrowableErrorWithRetry(Throwable(getString(com.valdevel.feature_tax_object.R.string.error_message_something_went_wrong_please_try_again)), VerificationRetryErrorAction(this))
                }
                is Idle -> {
                    hideOverlay()
                    showNoInternet(VerificationCancelAction(this))
                }
            }
        }
    }
}
