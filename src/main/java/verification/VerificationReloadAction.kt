/*
 * A no-argument callback that reloads the attachment list by calling the fragment's
 * loadAttachments each time it is invoked.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class VerificationReloadAction(private val fragment: VerificationSolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.loadAttachments()
    }
}
