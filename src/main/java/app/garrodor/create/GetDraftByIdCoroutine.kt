/*
 * Loads a draft into draftLiveData, using the JSON copy already held in callDraft when there is
 * one and otherwise fetching it from the repository by draftId. After a fetch, the draft is also
 * kept as JSON in callDraftLiveData, its attachments are published and its form result goes to
 * saveFormBuilder. draftLiveData is set through value, so this must run on the main thread.
 */
package app.garrodor.create

import android.text.TextUtils
import app.fragment.callbacks.UiState
import messages.dataNotFoundMessage
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import co.id.valdevel.domain_garrodor.data.DraftGarrodorDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

internal suspend fun CreateMyRequestViewModel.getDraftByIdCoroutine(draftId: Long) {
    when {
        // a draft already held as JSON is parsed instead of being loaded again
        !TextUtils.isEmpty(callDraft.value) -> {
            try {
                val garrodorDraft = ValdevelApp.jsonHelper.fromJson(DraftGarrodorDomainDao::class.java, callDraft.value)
                draftLiveData.value = UiState.Success(garrodorDraft)

            } catch (e: Exception) {
                e.printStackTrace()
                // A JSON parse error is reported with the same data-not-found message as a failed
                // fetch, and the exception is only printed.
                draftLiveData.value = UiState.Failure(Throwable(dataNotFoundMessage()))
            }
        }

        else -> {
            // NoConnection and any other result fall to the empty branch and leave draftLiveData
            // unchanged.
            when (val data = repository.getDraftGarrodor(draftId)) {
                is Success -> {

                    val garrodorDraft = data.data

                    // postValue delivers later on the main thread, while draftLiveData is set at
                    // once, so observers may see the success before the cached JSON and
                    // attachments arrive.
                    callDraftLiveData.postValue(ValdevelApp.jsonHelper.toJson(garrodorDraft))

                    val attachments = garrodorDraft.attachments
                    attachmentsLiveData.postValue(attachments)

                    saveFormBuilder(garrodorDraft.formResult)

                    draftLiveData.value = UiState.Success(garrodorDraft)

                }

                is Failure -> draftLiveData.value =
                    UiState.Failure(Throwable(dataNotFoundMessage()))
                else -> {}
            }
        }
    }
}
