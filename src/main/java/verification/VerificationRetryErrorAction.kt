/*
 * Resubmits through validateAndSubmit on the fragment. ViewStateHandlerFunction uses it when a
 * Failure carries no error at all.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationRetryErrorAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        VerificationSolmeDorReportFragment.validateAndSubmit(fragment)
    }
}
