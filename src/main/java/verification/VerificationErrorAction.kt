/*
 * Resubmits through validateAndSubmit on the fragment. ViewStateHandlerFunction uses it to retry a
 * Failure whose message is not the file-failed text.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationErrorAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        VerificationSolmeDorReportFragment.validateAndSubmit(fragment)
    }
}
