/*
 * Stores its index in the view model's attachmentsIndex first, then calls
 * requestStorageAccess(false) only when hasStoragePermission returns true; otherwise only the
 * index changes.
 */
package verification

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment


class VerificationStateUpdateAction(private val fragment: VerificationSolmeDorReportFragment, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.apply {
            viewModel.attachmentsIndex.value = index
            if (hasStoragePermission()) {
                requireContext()
                requestStorageAccess(false)
            }
        }
    }
}
