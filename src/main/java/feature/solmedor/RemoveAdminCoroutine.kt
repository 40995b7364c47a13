/*
 * Removes one admin by id through the tax object repository and maps the outcome onto the view
 * model's successResult as Success, Failure or a no-connection state.
 */
package feature.solmedor

import result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorViewModel

class RemoveAdminCoroutine(private val viewModel: SolmeDorViewModel, private val adminId: Int) {
    suspend operator fun invoke() {
        android.support.v4.media.a_2.k(viewModel.successResult)
        when (val result = viewModel.taxObjectRepository.removeAdmin(adminId)) {
            is Success -> {
                viewModel.successResult.value = com.valdevel.component_base_feature.Success(result.data)
                // callAdminCoroutine is started through executeUseCase only after a removal
                // succeeds, never after a failure or no connection.
                viewModel.executeUseCase { viewModel.callAdminCoroutine() }
            }
            is Failure -> viewModel.successResult.value =
                com.valdevel.component_base_feature.Failure(result.httpError.throwable)

            is NoConnection -> android.support.v4.media.b_2.n(viewModel.successResult)
        }
    }
}
