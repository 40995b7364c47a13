/*
 * Runs OCR on the file at path through the repository and reports the outcome in
 * snapstrukLiveData, which is first passed to a helper call.
 */
package app.garrodor.create

import android.support.v4.media.a_2
import app.fragment.callbacks.UiState
import messages.somethingWentWrongMessage
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

internal suspend fun CreateMyRequestViewModel.getSnapstrukOcrCoroutine(path: String) {
    a_2.k(snapstrukLiveData)

    // Any failure is shown with a generic message, and NoConnection leaves snapstrukLiveData as it
    // is.
    when (val data = repository.getSnapstrukOcr(path)) {
        is Success -> snapstrukLiveData.value = UiState.Success(data.data)

        is Failure -> snapstrukLiveData.value =
            UiState.Failure(Throwable(somethingWentWrongMessage()))
        else -> {}
    }
}
