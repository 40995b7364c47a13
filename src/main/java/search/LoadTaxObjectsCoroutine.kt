/*
 * Suspend block that sets Loading, fetches the selected area's tax objects and, on success,
 * refills two view-model lists: all non-PBB objects and the subset that matches the keyword. The
 * success state carries the filtered list itself.
 */
package search

import app.area.SelectedArea
import app.galtanor.TaxObjectConstants
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.feature_tax_object.ui.solmeDor.management.ManagementSolmeDorViewModel

/**
 * Loads the user's non-PBB tax objects of the selected area and keeps those whose name, NOPD or NPWPD
 * contain the keyword. refresh only tells a pull-to-refresh from a first load; both ask the server.
 */
class LoadTaxObjectsCoroutine(
    private val viewModel: ManagementSolmeDorViewModel,
    private val refresh: Boolean,
    private val keyword: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // setValue, unlike postValue, must be called on the main thread, so this block has to run
        // there.
        viewModel.result.value = Loading()
        // Falls back to area id 0 when no area is selected.
        val kabupatenKotaId = SelectedArea.getSelectedArea()?.kabupatenKotaId ?: 0
        when (val response = viewModel.repository.listTaxObjects(kabupatenKotaId)) {
            is app.result.Success -> {
                val nonPbb = response.data.filter { it.kodeJenisPajak != TaxObjectConstants.PBB }
                // Both lists are cleared and refilled in place, so anything holding these same
                // list instances sees the new contents.
                viewModel.allTaxObjects.clear()
                viewModel.allTaxObjects.addAll(nonPbb)
                viewModel.filteredTaxObjects.clear()
                viewModel.filteredTaxObjects.addAll(nonPbb.filter {
                    // A null or empty keyword keeps every object; otherwise matching ignores case,
                    // so keyword "ab" matches a name "KABUPATEN".
                    keyword == null || "${it.namaObjekPajak}".contains(keyword, true) ||
                        "${it.identitasObjekPajak}".contains(keyword, true) ||
                        "${it.nomorIdentitasWp}".contains(keyword, true)
                })
                viewModel.result.value = Success(viewModel.filteredTaxObjects)
            }
            is app.result.Failure -> viewModel.result.value = Failure(response.httpError.throwable)
            is app.result.NoConnection -> viewModel.result.value = Idle()
        }
    }
}
