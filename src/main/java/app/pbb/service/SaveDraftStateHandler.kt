/*
 * Forwards every save-draft state unchanged, null included, to the fragment's handleSendDataState.
 */
package app.pbb.service

import app.fragment.callbacks.UiState
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class SaveDraftStateHandler(val receiver: PbbServiceFragment) : (UiState<Boolean>?) -> Unit {
    override fun invoke(state: UiState<Boolean>?) {
        receiver.handleSendDataState(state)
    }
}
