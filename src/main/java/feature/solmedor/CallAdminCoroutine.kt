/*
 * Reloads the managers of the current tax object into the view model's managers list and posts the
 * outcome to userReportResult as Loading, then Success with the response, Failure or Idle.
 */
package feature.solmedor

import app.result.Failure as ResultFailure
import app.result.NoConnection
import app.result.Success as ResultSuccess
import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import com.valdevel.component_base_feature.Success
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel

suspend fun SolmeDorViewModel.callAdminCoroutine() {
    // The list is emptied before the null check, so with no taxObject it stays empty and no state
    // is posted at all.
    managers.clear()
    val taxObject = taxObject ?: return
    userReportResult.postValue(Loading())
    when(val result = taxObjectRepository.fetchUserReportById(id = taxObject.id)) {
        is ResultSuccess -> {
            val response = result.data
            managers.clear()
            managers.addAll(response.pengelolas)
            userReportResult.postValue(Success(response))
        }
        is ResultFailure -> {
            val error = result.httpError.throwable
            userReportResult.postValue(Failure(error))
        }
        is NoConnection -> userReportResult.postValue(Idle())
    }
}
