/*
 * Deletes a saved favorite by id through the ticket repository and reports the outcome on
 * uploadState. It posts Success(true) on success and a generic message on Failure, and any other
 * result adds nothing after the first call.
 */
package app.pbb.service

import app.network.error.somethingWentWrongMessage
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel

internal suspend fun deleteDraft(viewModel: PbbServiceViewModel, favoriteId: Long) {
    android.support.v4.media.a_2.k(viewModel.uploadState)

    when (viewModel.ticketRepository.deleteFavorite(favoriteId)) {
        is app.result.Success -> {
            viewModel.uploadState.postValue(app.fragment.callbacks.Success(true))
        }

        is app.result.Failure -> {
            // The repository's own error is dropped, so observers only ever see the generic
            // message here.
            viewModel.uploadState.postValue(
                app.fragment.callbacks.Failure(Throwable(somethingWentWrongMessage())))
        }

        else -> Unit
    }
}
