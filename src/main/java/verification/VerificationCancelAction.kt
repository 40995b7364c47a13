/*
 * Resubmits through validateAndSubmit on the fragment. ViewStateHandlerFunction uses it as the
 * action of the no-internet prompt shown for Idle.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationCancelAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        VerificationSolmeDorReportFragment.validateAndSubmit(fragment)
    }
}
