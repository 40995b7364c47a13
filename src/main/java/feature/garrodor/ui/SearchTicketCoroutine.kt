/*
 * Publishes Loading, runs the repository lookup, then posts Success with the data, Failure with
 * the HTTP error's throwable, or Idle on NoConnection. postValue lets this run off the main
 * thread.
 */
package feature.garrodor.ui

import androidx.datastore.preferences.protobuf.Coroutines
import com.valdevel.telnevia.ui.publicAccess.PublicSearchTicketViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.UiState

internal suspend fun PublicSearchTicketViewModel.searchTicket(ticketNumber: String) {
    daoResult.postValue(UiState.Loading())
    // Suspension point between publishing the loading state and starting the request
    Coroutines.pause()
    // A result of any other type posts nothing, which leaves observers on Loading.
    val result = repository.getPublicSearchTicket(ticketNumber)

    if (result is Success) {
        daoResult.postValue(UiState.Success(result.data))
    }

    if (result is Failure) {
        daoResult.postValue(UiState.Failure(result.httpError.throwable))
    }

    if (result is NoConnection) {
        daoResult.postValue(UiState.Idle())
    }
}
