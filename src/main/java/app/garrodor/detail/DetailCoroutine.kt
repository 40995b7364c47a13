/*
 * Loads one ticket by id and publishes the outcome on ticketState, after a_2.k and h1_2.n have
 * run.
 */
package app.garrodor.detail

import androidx.datastore.preferences.protobuf.h1_2
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.UiState as ViewState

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
        // Success posts the domain data as is, and Failure posts only the throwable of the HTTP
        // error. NoConnection goes to b_2.n, and any other result posts nothing further.
        when (val result = viewModel.repository.getTicket(ticketId)) {
            is Success -> {
                val domainData = result.data
                viewModel.ticketState.postValue(ViewState.Success(domainData))
            }
            is Failure -> {
                val error = result.httpError
                viewModel.ticketState.postValue(ViewState.Failure(error.throwable))
            }
            is NoConnection -> {
                android.support.v4.media.b_2.n(viewModel.ticketState)
            }
            else -> {}
        }
    }
}
