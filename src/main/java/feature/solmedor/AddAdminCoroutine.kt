/*
 * Posts the add-admin request's progress to loadingResult: Loading first, then Success(true) on
 * success, Failure with the HTTP error's throwable on failure, or Idle when there is no
 * connection.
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

suspend fun SolmeDorViewModel.addAdminCoroutine(adminName : String, adminContact : String) {
    loadingResult.postValue(Loading())
    when(val result = taxObjectRepository.fetchUserReport(adminName = adminName, adminContact = adminContact)) {
        is ResultSuccess -> {
            val response = result.data
            loadingResult.postValue(Success(true))
            // The manager list is reloaded only after a successful add, so the new admin shows up
            // once callAdminCoroutine finishes.
            executeUseCase { callAdminCoroutine() }
        }
        is ResultFailure -> {
            val error = result.httpError.throwable
            loadingResult.postValue(Failure(error))
        }
        is NoConnection -> loadingResult.postValue(Idle())
    }
}
