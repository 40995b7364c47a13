package app.dradanex

import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import app.fragment.callbacks.ErrorState
import app.fragment.callbacks.SuccessState
import app.result.Failure
import app.result.NoConnection
import app.result.Success

/**
 * Loads hours for the period (the service's category id). The cached list is replaced before observers receive the
 * success state. Run it with executeUseCase / launch; the third argument is unused.
 */
class CallDradaNexContinuation(
    private val viewModel: DradaNexViewModel,
    private val period: Int,
    completion: Any?,
) : suspend () -> Unit {
    override suspend fun invoke() = with(viewModel) {
    android.support.v4.media.a_2.k(operationHoursLiveData)
    when (val data = repository.getOperationHours(period)) {
        is Success -> {
            val hours = data.data
            // Cleared first so that repeated loads never append duplicate hours.
            operationHours.clear()
            operationHours.addAll(hours)
            operationHoursLiveData.postValue(SuccessState(hours))
        }
        is Failure -> operationHoursLiveData.postValue(ErrorState(data.httpError.throwable))
        is NoConnection -> android.support.v4.media.b_2.n(operationHoursLiveData)
    }
    }
}
