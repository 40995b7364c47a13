/*
 * A no-argument callback bound to one attachment position that calls the fragment's
 * onUploadRequested with that stored index.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationRetryAction(
    private val fragment: VerificationSolmeDorReportFragment,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        fragment.onUploadRequested(index)
    }
}
