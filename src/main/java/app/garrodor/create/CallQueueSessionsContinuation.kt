/*
 * Loads the sessions of the selected queue day for a given year and month. The session list and
 * selection are reset and Loading is posted first. The request needs selectedQueueDay, so the day
 * loader must have picked a day before this runs. Otherwise a failure with the choose-session
 * message is posted and no request is made. On a failed call or no connection the list and
 * selection are cleared again, and no connection posts Idle instead of a failure.
 */
package app.garrodor.create

import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Success as UiSuccess
import app.fragment.callbacks.Failure as UiFailure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Idle
import kotlinx.coroutines.yield
import quatatec.lite.repository.StringResources

internal class CallQueueSessionsContinuation(
    private val viewModel: CreateMyRequestViewModel,
    private val year: Int,
    private val month: Int
) {
    internal suspend operator fun invoke() {
        viewModel.queueSessions.clear()
        viewModel.selectedQueueSession = null
        viewModel.queueSessionsLiveData.postValue(Loading())

        yield()
        if (viewModel.selectedQueueDay != null) {
            // Every argument goes out as a string: month 3 is sent as "3" with no zero padding.
            // fullDate is read through a safe call, so a null there becomes the text "null".
            val response = viewModel.repository.getQueueSessions("" + year, "" + month, "" + viewModel.selectedQueueDay?.fullDate)
            if (response is Success<*>) {
                val sessions = response.data as List<QueueSessionDomainDao>
                viewModel.queueSessions.clear()
                viewModel.queueSessions.addAll(sessions)
                // re-apply the kept selection to the new list
                viewModel.selectedQueueSession?.let {
                    viewModel.selectedQueueSession = it
                }
                // Success carries the shared queueSessions list itself, so later changes to that
                // list are visible through the posted state.
                viewModel.queueSessionsLiveData.postValue(UiSuccess(viewModel.queueSessions))
            }

            if (response is Failure) {
                viewModel.queueSessions.clear()
                viewModel.selectedQueueSession = null
                viewModel.queueSessionsLiveData.postValue(UiFailure(response.httpError.throwable))
            }
            if (response is NoConnection) {
                viewModel.queueSessions.clear()
                viewModel.selectedQueueSession = null
                viewModel.queueSessionsLiveData.postValue(Idle())
            }
        } else {
            viewModel.queueSessions.clear()
            viewModel.selectedQueueSession = null
            viewModel.queueSessionsLiveData.postValue(
                UiFailure(
                    Throwable(
                        ValdevelApp.getContext().getString(
                            StringResources.choose_session
                        )
                    )
                )
            )
        }
    }
}
