package app.pbb.service

import app.fragment.callbacks.UiState
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class SaveDraftStateHandler(fragment: PbbServiceFragment) : FunctionReferenceImpl(
    1,
    fragment,
    PbbServiceFragment::class.java,
    "handleSaveDraftState",
    "handleSaveDraftState(Lcom/valdevel/component_base_feature/ViewState;)V",
    0
), (UiState<Boolean>?) -> Unit {
    /**
     * Draft saving shares the submit-state handling in handleDraftSubmitState instead of branching
     * on states here.
     */
    override fun invoke(state: UiState<Boolean>?) {
        PbbServiceFragment.handleDraftSubmitState(this.receiver as PbbServiceFragment, state)
    }
}
