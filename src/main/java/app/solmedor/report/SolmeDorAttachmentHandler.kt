/*
 * Turns each attachment ViewState into fragment UI changes. Loading shows the overlay. Success
 * fills documentAdapter, shows the attachment guide and calls loadDocuments. Failure shows an
 * error with retry, and Idle shows the no-internet screen. hasError is set false only on Success
 * and true on Failure and Idle.
 */
package app.solmedor.report

import android.view.View
import app.helper.GuideHelper
import app.text.StringUtils
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.component_base_feature.ViewState
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/** Penanganan state lampiran (`SolmeDorReportFragment.handleAttachment`). */
class SolmeDorAttachmentHandler(private val fragment: SolmeDorReportFragment) : (ViewState<*>) -> Unit {
    override fun invoke(uiState: ViewState<*>) {
        when (uiState) {
            is Loading -> {
                fragment.showOverlay()
            }
            is Success -> {
                fragment.hasError = false
                // Clearing with null before submitting makes the adapter take the new list as a
                // fresh one instead of comparing it against the old items.
                fragment.documentAdapter.submitList(null)
                fragment.documentAdapter.submitList(uiState.value as List<TaxAttachmentDomainDao>)
                fragment.updateDocumentVisibility()
                fragment.searchGuide = utils.showGuide(
                    fragment.binding.guideContainer,
                    null,
                    fragment.getString(R.string.attach_doc_guide_desc),
                    TermsAgreementDialogAction(fragment)
                )
                fragment.loadDocuments()
            }
            is Failure -> {
                fragment.hideOverlay()
                val error = uiState.error
                // A null error counts as not being a closed-service message.
                val isServiceClosed = if (error != null) StringUtils.isServiceClosedMessage(error.message) else false
                fragment.hasError = true
                // The BooleanRef hands the closed-service flag to ReportVisibilityAction.
                fragment.showThrowableErrorWithRetry(error, ReportVisibilityAction(kotlin.jvm.internal.Ref.BooleanRef().apply { element = isServiceClosed }, fragment))
                // When the service is closed, the secondary button offers operational hours and
                // the retry button is relabelled to close.
                if (isServiceClosed) {
                    fragment.secondaryButton?.let {
                        it.setVisibility(View.VISIBLE)
                        it.setText(fragment.getString(R.string.operational_hour))
                        it.setOnClickListener(DradaNexClickListener(it, fragment))
                    }
                    fragment.retryButton?.let {
                        it.setText(fragment.getString(R.string.close))
                    }
                }
            }
            is Idle -> {
                fragment.hasError = true
                fragment.hideOverlay()
                fragment.showNoInternet(HideReportAction(fragment))
            }
        }
    }
}
