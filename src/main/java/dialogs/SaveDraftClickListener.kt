/*
 * Leave-prompt button handler: it reads every form field from the fragment's binding at click time
 * and passes them to a SaveDraftCoroutine, whose invoke goes to the view model's executeUseCase;
 * SaveDraftStateHandler receives the outcome.
 */
package dialogs

import android.content.DialogInterface
import app.pbb.service.SaveDraftCoroutine
import app.pbb.service.SaveDraftStateHandler
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

/**
 * "Save as draft" of the leave prompt: stores the form as it stands under the current draft id
 * (0 for a new draft), and the screen closes once the draft is saved.
 */
class SaveDraftClickListener(private val fragment: PbbServiceFragment, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = fragment.viewModel
        // The observer is attached before the save starts, with the fragment as lifecycle owner.
        viewModel.saveDraftState.observe(fragment, SaveDraftStateHandler(fragment))
        with(fragment.binding) {
            // Positional arguments must match SaveDraftCoroutine's constructor; spinners give
            // their selected index, and a null area name becomes empty.
            viewModel.executeUseCase(
                SaveDraftCoroutine(
                    viewModel, fragment.areaName.orEmpty(), fragment.passId, fragment.kabupatenId,
                    etTaxNumberServicePbb.text.toString(), etApplicantNpwp.text.toString(), tvEmail.text.toString(),
                    spServiceType.selectedItemPosition, spDecisionType.selectedItemPosition,
                    etApplicantName.text.toString(), etAddress.text.toString(), etCity.text.toString(),
                    etKecamatan.text.toString(), etKelurahan.text.toString(), tvPhoneNumber.text.toString(),
                    etNote.text.toString(), fragment.draftId
                )::invoke
            )
        }
    }
}
