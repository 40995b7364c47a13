package app.garrodor.createform

import app.fragment.callbacks.UiState
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

/**
 * Passes delete-draft results unchanged to the fragment's static handler.
 */
class DeleteDraftStateHandler(private val fragment: CreateMyRequestFragment) :
    ((UiState<QueueDomainDao?>) -> Unit) {
    override fun invoke(uiState: UiState<QueueDomainDao?>) {
        CreateMyRequestFragment.handleDeleteDraftState(fragment, uiState)
    }
}
