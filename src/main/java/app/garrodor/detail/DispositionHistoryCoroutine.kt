/*
 * Fetches a ticket's history with the given page size and publishes it on ticketHistoryState. It
 * handles Success, Failure and NoConnection the same way as the ticket detail load.
 */
package app.garrodor.detail

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.UiState as ViewState

class DispositionHistoryCoroutine(
    private val viewModel: DetailMyRequestViewModel,
    private val ticketId: Int,
    private val pageSize: Int
) {
    suspend operator fun invoke() {
        android.support.v4.media.a_2.k(viewModel.ticketHistoryState)
        h1_2.n()
        val repo = viewModel.repository
        val result = repo.getTicketHistory(ticketId, pageSize)

        if (result is Success) {
            val data = result.data
            // Clearing before addAll replaces the entries instead of piling them up across
            // reloads. The posted Success carries the view model's own list, not data itself.
            viewModel.ticketHistories.clear()
            viewModel.ticketHistories.addAll(data)
            viewModel.ticketHistoryState.postValue(ViewState.Success(viewModel.ticketHistories))
        }
        if (result is Failure) {
            val error = result.httpError
            viewModel.ticketHistoryState.postValue(ViewState.Failure(error.throwable))
        }
        if (result is NoConnection) {
            android.support.v4.media.b_2.n(viewModel.ticketHistoryState)
        }
    }
}
