/*
 * Resubmits through validateAndSubmit on the fragment. ViewStateHandlerFunction uses it as the
 * sheet action when data was sent but the file failed.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationFailureAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        VerificationSolmeDorReportFragment.validateAndSubmit(fragment)
    }
}
