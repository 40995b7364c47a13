/*
 * Reacts to each attachment-list state by updating the PBB service fragment. It shows the overlay
 * while loading. On success it replaces the document adapter's list and refreshes the document
 * list. Failures go to the fragment's error handler, and Idle offers a retry through
 * LoadRequirementsAction.
 */
package app.pbb.service

import app.fragment.callbacks.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class AttachmentStateHandler(val receiver: PbbServiceFragment) : (UiState<List<TaxAttachmentDomainDao>>?) -> Unit {
    override fun invoke(state: UiState<List<TaxAttachmentDomainDao>>?) {
        val receiver = this.receiver as PbbServiceFragment

        // A null state is ignored and leaves the screen as it is.
        if (state == null) return

        when (state) {
            is Loading<*> -> receiver.showOverlay()
            is Success<*> -> {
                receiver.hasLoadError = false
                val documents = state.value as List<TaxAttachmentDomainDao>

                // Submitting null before the new list clears whatever the adapter held before the
                // new documents go in.
                receiver.documentAdapter.submitList(null)
                receiver.documentAdapter.submitList(documents)

                receiver.refreshDocumentList()

                receiver.hideOverlay()
            }
            is Failure<*> -> {
                receiver.hideOverlay()
                receiver.handleLoadError(state.error)
            }
            is Idle<*> -> {
                // Idle sets the load-error flag, the opposite of Success, before refreshing the
                // list and offering a retry.
                receiver.hasLoadError = true
                receiver.refreshDocumentList()

                receiver.hideOverlay()
                receiver.showNoInternet(LoadRequirementsAction(receiver))
            }
        }
    }
}
