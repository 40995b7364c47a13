/*
 * Deletes a draft by id through formBuilderRepository.deleteFavorite and reports the outcome on
 * isDraftLiveData without yielding first. On success it posts true whatever Boolean value the
 * repository returned. A failure posts the generic something-went-wrong message instead of the
 * HTTP error. Any other result posts nothing after the loading state.
 */
package app.garrodor.create

import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import app.result.Failure
import app.result.Success
import app.fragment.callbacks.Success as UiSuccess
import app.fragment.callbacks.Failure as UiFailure
import app.network.error.somethingWentWrongMessage

internal class DeleteDraftContinuation(
    private val viewModel: CreateMyRequestViewModel,
    private val draftId: Long
) {
    internal suspend operator fun invoke() {
        // loading state
        android.support.v4.media.a_2.k(viewModel.isDraftLiveData)
        val response = viewModel.formBuilderRepository.deleteFavorite(draftId)
        if (response is Success<*>) {
            response.data as Boolean

            viewModel.isDraftLiveData.postValue(UiSuccess(true))
        }
        if (response is Failure) {
            viewModel.isDraftLiveData.postValue(
                UiFailure(
                    Throwable(
                        somethingWentWrongMessage()
                    )
                )
            )
        }
    }
}
