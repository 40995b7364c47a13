package feature.garrodor.ui

import androidx.datastore.preferences.protobuf.Coroutines
import com.valdevel.telnevia.ui.publicAccess.PublicSearchTicketViewModel
import app.result.Result
import app.fragment.callbacks.UiState

/**
 * Publishes Loading, then exactly one of Success, Failure, or Idle for no connection. Any other
 * Result leaves Loading in place.
 */
internal suspend fun PublicSearchTicketViewModel.searchTicket(ticketNumber: String) {
    daoResult.value = UiState.Loading
    // Suspension point between publishing the loading state and starting the request
    Coroutines.pause()
    val result = repository.getPublicSearchTicket(ticketNumber)

    if (result is Result.Success) {
        daoResult.value = UiState.Success(result.data)
    }

    if (result is Result.Failure) {
        daoResult.value = UiState.Failure(result.httpError.throwable)
    }

    if (result is Result.NoConnection) {
        daoResult.value = UiState.Idle
    }
}
