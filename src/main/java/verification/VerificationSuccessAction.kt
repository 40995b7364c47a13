/*
 * Resubmits through validateAndSubmit on the fragment. ViewStateHandlerFunction uses it when
 * Success carries false, treating that as a failed send.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationSuccessAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        VerificationSolmeDorReportFragment.validateAndSubmit(fragment)
    }
}
