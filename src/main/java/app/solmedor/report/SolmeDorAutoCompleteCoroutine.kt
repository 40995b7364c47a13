/*
 * Finds the first tax object in fragment.taxObjects whose identitasObjekPajak text equals
 * draftIdentity, selects it in the view model, refreshes the form and hides the keyboard. With no
 * match, nothing happens.
 */
package app.solmedor.report

import app.utils.KeyboardUtils
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/** Dihoisting dari `SolmeDorReportFragment.setAutoComplete`. */
suspend fun solmeDorAutoCompleteCoroutine(fragment: SolmeDorReportFragment) {
    for (taxObject in fragment.taxObjects) {
        val identity = taxObject.identitasObjekPajak.toString() + ""
        if (identity == fragment.draftIdentity) {
            fragment.viewModel.setSolmeDorResult(taxObject)
            fragment.refreshTaxObject()
            KeyboardUtils.hide(fragment.binding.etNopdReportSolmeDor)
            return
        }
    }
}
