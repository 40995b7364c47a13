package app.dradanex

import com.valdevel.feature_common.ui.operational.DradaNexViewModel
import app.fragment.callbacks.ErrorState
import app.fragment.callbacks.SuccessState
import app.result.Failure
import app.result.NoConnection
import app.result.Success

/**
 * Loads hours for the period. The cached list is replaced before observers receive the success
 * state.
 */
suspend fun DradaNexViewModel.callDradaNex(period: Int) {
    android.support.v4.media.a_2.k(operationHoursLiveData)
    when (val data = repository.getOperationHours(period)) {
        is Success -> {
            val hours = data.data
            // Cleared first so that repeated loads never append duplicate hours.
            operationHours.clear()
            operationHours.addAll(hours)
            operationHoursLiveData.k(SuccessState(hours))
        }
        is Failure -> operationHoursLiveData.k(ErrorState(data.httpError.throwable))
        is NoConnection -> android.support.v4.media.b_2.n(operationHoursLiveData)
    }
}
