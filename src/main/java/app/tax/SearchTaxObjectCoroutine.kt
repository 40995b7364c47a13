/*
 * Lists tax objects of a type that match a query and publishes the state to taxObjectsLiveData:
 * Loading first, then Success with the data unchanged, Failure with the HTTP error's throwable, or
 * Idle on no connection.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbViewModel
import kotlinx.coroutines.yield
import state.Failure
import app.fragment.callbacks.Loading
import state.Success
import app.fragment.callbacks.Idle

class SearchTaxObjectCoroutine(private val viewModel: PbbViewModel, private val taxTypeId: Int, private val query: String) {
    suspend operator fun invoke() {
        viewModel.taxObjectsLiveData.value = Loading()

        // Suspends once so other coroutines can run after Loading is set; a cancelled job stops
        // here before querying.
        yield()

        when (val response = viewModel.taxObjectRepository.listTaxObjectsByType(taxTypeId, query)) {
            is result.Success -> viewModel.taxObjectsLiveData.value = Success(response.data)
            is result.Failure -> viewModel.taxObjectsLiveData.value = Failure(response.httpError.throwable)
            is app.result.NoConnection -> viewModel.taxObjectsLiveData.value = Idle()
        }
    }
}
