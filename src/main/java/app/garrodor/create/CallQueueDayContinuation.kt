/*
 * Loads the queue days for an opd and selects the first open one. All queue state is reset and
 * Loading is posted before the request: the days, the sessions and both selections. This way a day
 * or session from a previous opd never survives. A day counts as selectable when its status is 0.
 * If no day is selectable, the list is still kept but a failure with the holiday message is
 * posted.
 */
package app.garrodor.create

import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Success as UiSuccess
import app.fragment.callbacks.Failure as UiFailure
import app.fragment.callbacks.Loading
import kotlinx.coroutines.yield
import quatatec.lite.repository.StringResources

internal class CallQueueDayContinuation(
    private val viewModel: CreateMyRequestViewModel,
    private val opdId: Int
) {
    internal suspend operator fun invoke() {
        // Sessions depend on the chosen day, so they are cleared together with the days.
        viewModel.queueDays.clear()
        viewModel.queueSessions.clear()

        viewModel.selectedQueueDay = null
        viewModel.selectedQueueSession = null

        viewModel.queueDaysLiveData.postValue(Loading())

        yield()
        val response = viewModel.repository.getQueueDays(opdId)

        if (response is Success<*>) {
            val queueDays = response.data as List<QueueDaysDomainDao>
            viewModel.queueDays.addAll(queueDays)
            // Statuses [1, 0, 0] select the second day; statuses [1, 1] select none and lead to
            // the holiday failure.
            val d = viewModel.queueDays.firstOrNull { it.status == 0 }
            if (d != null) {
                viewModel.selectedQueueDay = d
                // Success carries the whole day list, not only the selected day.
                viewModel.queueDaysLiveData.postValue(UiSuccess(viewModel.queueDays))
            } else {
                viewModel.queueDaysLiveData.postValue(
                    UiFailure(
                        Throwable(
                            ValdevelApp.getContext().getString(
                                StringResources.holiday
                            )
                        )
                    )
                )
            }
        }

        if (response is Failure) {
            viewModel.queueDaysLiveData.postValue(UiFailure(response.httpError.throwable))
        }

        if (response is NoConnection) {
            // no connection state
            android.support.v4.media.b_2.n(viewModel.queueDaysLiveData)
        }
    }
}
