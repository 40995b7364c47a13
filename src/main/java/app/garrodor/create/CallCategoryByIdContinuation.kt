/*
 * Fetches one page of categories for an opd, a category and an optional parent, then picks out a
 * single target category for the create-request screen. The repository call runs after a yield.
 * Its result is mapped onto categoryLiveData. A match is stored as the selected category and
 * published as success; a missing match, a failed call and no connection each publish their own
 * state.
 */
package app.garrodor.create

import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.Success as UiSuccess
import app.fragment.callbacks.Failure as UiFailure
import kotlinx.coroutines.yield
import quatatec.lite.repository.StringResources

internal class CallCategoryByIdContinuation(
    private val viewModel: CreateMyRequestViewModel,
    private val opdId: Int,
    private val categoryId: Int,
    private val parentId: Int?,
    private val targetCategoryId: Int
) {
    internal suspend operator fun invoke() {
        // loading state
        android.support.v4.media.a_2.k(viewModel.categoryLiveData)
        yield()
        val response = viewModel.repository.getTicketsPage(opdId, categoryId, parentId)

        if (response is Success<*>) {
            val categories = response.data as List<CategoryDomainDao>
            // lastOrNull picks the final match, so if the page holds ids 3, 7, 7 and
            // targetCategoryId is 7, the second 7 is chosen.
            val r = categories.lastOrNull { it.id == targetCategoryId }
            if (r != null) {
                // The selection is written before success is posted, so it is already in place
                // when the success state is handled.
                viewModel.selectedCategoryLiveData.value = r
                viewModel.categoryLiveData.postValue(UiSuccess(r))
            } else {
                // An empty page, or a page without the target id, is reported as a failure with
                // the generic retry message rather than as an empty success.
                viewModel.categoryLiveData.postValue(
                    UiFailure<CategoryDomainDao>(
                        Throwable(
                            ValdevelApp.getContext().getString(
                                StringResources.error_message_something_went_wrong_please_try_again
                            )
                        )
                    )
                )
            }
        }
        if (response is Failure) {
            viewModel.categoryLiveData.postValue(UiFailure(response.httpError.throwable))
        }
        if (response is NoConnection) {
            // no connection state
            android.support.v4.media.b_2.n(viewModel.categoryLiveData)
        }
    }
}
