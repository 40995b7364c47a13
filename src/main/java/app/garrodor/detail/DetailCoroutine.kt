package app.garrodor.detail

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import app.result.Result
import viewstate.ViewState

/**
 * Coroutine for loading ticket details.
 * Fetches ticket data from the repository and updates UI state.
 */
class DetailCoroutine(
    private val viewModel: DetailMyRequestViewModel,
    private val ticketId: Int
) {
    suspend operator fun invoke() {
        android.support.v4.media.a_2.k(viewModel.ticketState)
        h1_2.n()
        // Each result kind maps to one state; any other kind posts nothing.
        when (val result = viewModel.repository.getTicket(ticketId)) {
            is Result.Success -> {
                val domainData = result.data
                // Success carries the repository data unchanged.
                viewModel.ticketState.k(ViewState.Success(domainData))
            }
            is Result.Failure -> {
                val error = result.httpError
                viewModel.ticketState.k(ViewState.Failure(error.throwable))
            }
            is Result.NoConnection -> {
                // NoConnection is posted through its own helper rather than as a Failure.
                android.support.v4.media.b_2.n(viewModel.ticketState)
            }
            else -> {}
        }
    }
}
