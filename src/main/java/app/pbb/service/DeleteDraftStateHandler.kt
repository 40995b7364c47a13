/*
 * Forwards each ViewState, null included, to the fragment's handleDeleteDraftState, so the handler
 * can be registered as an observer.
 */
package app.pbb.service

import app.fragment.callbacks.ViewState
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class DeleteDraftStateHandler(private val fragment: PbbServiceFragment) : Function1<ViewState<*>?, Unit> {
    override fun invoke(it: ViewState<*>?) {
        fragment.handleDeleteDraftState(it)
    }
}
