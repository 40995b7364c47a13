/*
 * Reacts to each state of sending report data. Loading shows the overlay, and the other states
 * hide it first. Success and Failure both save the NOPD field into autocomplete history. They then
 * pick one outcome: the success screen, a sheet leading to detail, verification or exit, or an
 * error with a retry action. Idle shows the no-internet screen with ReportUpdateAction.
 */
package app.solmedor.report

import android.text.TextUtils
import app.helper.AutoCompleteHelper
import prefs.PrefsStore
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/** Penanganan state kirim data (`SolmeDorReportFragment.handleSendData`). */
class SolmeDorSendDataHandler(private val fragment: SolmeDorReportFragment) : (ViewState<*>) -> Unit {
    override fun invoke(uiState: ViewState<*>) {
        when (uiState) {
            is Success -> {
                fragment.hideOverlay()
                AutoCompleteHelper().saveHistory(fragment.binding.etNopdReportSolmeDor)
                // The Success payload is a Boolean. False is treated like a generic error with
                // ReportRefreshAction.
                val isSuccess = uiState.value as Boolean
                if (isSuccess) {
                    // On true, fromHome is set and two stored preference keys are removed before
                    // the success screen is shown.
                    fragment.fromHome = true
                    fragment.binding.etNopdReportSolmeDor.text.toString()
                    val jsonRegion = PrefsStore.getString("SELECTED_AREA")
                    if (!TextUtils.isEmpty(jsonRegion)) {
                        try {
                            ValdevelApp.jsonParser.fromJson(LocalGovtDomainDao::class.java, jsonRegion) as LocalGovtDomainDao?
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    PrefsStore.remove(com.google.android.play.core.assetpacks.p_2.c())
                    PrefsStore.remove("tickets/search")
                    fragment.showSuccess(fragment.getString(R.string.non_pbb_report_success), fragment.getString(R.string.non_pbb_report_success_desc))
                } else {
                    fragment.showThrowableErrorWithRetry(
                        Throwable(fragment.getString(R.string.error_message_something_went_wrong_please_try_again)),
                        ReportRefreshAction(fragment)
                    )
                }
            }
            is Failure -> {
                fragment.hideOverlay()
                AutoCompleteHelper().saveHistory(fragment.binding.etNopdReportSolmeDor)
                val httpError = uiState.error
                if (httpError != null) {
                    // This exact message means the data was sent but a file failed, so the user is
                    // sent to detail instead of being asked to retry.
                    if (httpError.message.equals(fragment.getString(R.string.data_was_send_but_file_failed))) {
                        fragment.fromHome = true
                        fragment.showSheet(
                            R.drawable.img_action_failed,
                            fragment.getString(R.string.sorry),
                            httpError.message,
                            fragment.getString(R.string.goto_detail),
                            FragmentInitAction(fragment)
                        )
                    } else {
                        val message = httpError.message
                        // showRetry stays true unless a keyword sheet is shown. Keyword matching
                        // ignores case.
                        var showRetry = true
                        // Messages containing belum terverifikasi or belum terdaftar lead to the
                        // verification sheet.
                        if (!TextUtils.isEmpty(message)
                            && ((message!!.contains("belum terverifikasi", true) || message.contains("belum terdaftar", true)))
                        ) {
                            fragment.showSheet(R.drawable.img_action_not_found, fragment.getString(R.string.sorry), message, fragment.getString(R.string.verification_now), NavigateToVerificationAction(fragment))
                            showRetry = false
                        }
                        // This is not an else-if. A message matching both checks shows the
                        // verification sheet and then this exit sheet. The exit path also removes
                        // the same stored key as the success path.
                        if (message != null && message.contains("tidak memiliki akses", true)) {
                            PrefsStore.remove(com.google.android.play.core.assetpacks.p_2.c())
                            fragment.showSheet(R.drawable.img_action_failed, fragment.getString(R.string.sorry), message, fragment.getString(R.string.exit), SetFlagAndShowAction(fragment))
                            showRetry = false
                        }
                        // Any other message is shown with ReportRetryAction.
                        if (showRetry) {
                            fragment.showThrowableErrorWithRetry(httpError, ReportRetryAction(fragment))
                        }
                    }
                } else {
                    // A Failure without an error falls back to a generic message with
                    // ReportReloadAction.
                    fragment.showThrowableErrorWithRetry(
                        Throwable(fragment.getString(R.string.error_message_something_went_wrong_please_try_again)),
                        ReportReloadAction(fragment)
                    )
                }
            }
            is Loading -> {
                fragment.showOverlay()
            }
            is Idle -> {
                fragment.hideOverlay()
                fragment.showNoInternet(ReportUpdateAction(fragment))
            }
        }
    }
}
