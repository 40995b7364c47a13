/*
 * Sends each save-draft UI state to the create-request fragment's handler, which shows the result.
 */
package app.garrodor.createform

import app.fragment.callbacks.UiState
import com.valdevel.telnevia.ui.create.form.CreateMyRequestFragment

class DeleteDraftStateHandler(private val fragment: CreateMyRequestFragment) :
    ((UiState<Boolean?>) -> Unit) {
    override fun invoke(uiState: UiState<Boolean?>) {
        fragment.handleSaveDraftState(uiState)
    }
}
