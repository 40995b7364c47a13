/*
 * Validates a tax object id for a tax type and writes the state to addTaxObjectResult: Loading
 * first, then Success with the Boolean, Failure with the HTTP error's throwable, or Idle on no
 * connection.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import kotlinx.coroutines.yield
import state.Failure
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import state.Success

class AddTaxObjectCoroutine(private val viewModel: PbbViewModel, private val taxTypeId: Int, private val objectId: String) {
    suspend operator fun invoke() {
        viewModel.addTaxObjectResult.value = Loading()

        // yield suspends so other coroutines on the dispatcher can run, and throws if this job was
        // cancelled before the request starts.
        yield()

        when (val response = viewModel.taxObjectRepository.isTaxObjectValid(taxTypeId, objectId)) {
            is result.Success -> viewModel.addTaxObjectResult.value = Success(response.data as Boolean)
            is result.Failure -> viewModel.addTaxObjectResult.value = Failure(response.httpError.throwable)
            is app.result.NoConnection -> viewModel.addTaxObjectResult.value = Idle()
        }
    }
}
