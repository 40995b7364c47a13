package app.garrodor.create

import android.support.v4.media.a_2
import android.support.v4.media.b_2
import androidx.datastore.preferences.protobuf.h1_2
import app.fragment.callbacks.UiState
import app.result.Result
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import java.io.File

internal suspend fun CreateMyRequestViewModel.sendDataCoroutine(
    date: Long,
    quota: Int,
    categoryIndexPara: Int,
    attachmentCountPara: Int,
    description: String?,
    formBuilderResultDomainPara: FormBuilderResultDomainDao
) {
    a_2.k(createTicketLiveData)
    h1_2.n()

    // Nothing is added to this list before it is passed on.
    val attachments: ArrayList<File> = ArrayList<File>()

    // With no queue day or session selected, these are passed as null.
    val isQueue: String? = selectedQueueDay?.getFullDate()
    val slotId: Int? = selectedQueueSession?.getId()

    val data =
        repository.saveFormResult(
            date,
            quota,
            categoryIndexPara,
            attachmentCountPara,
            attachments,
            description,
            formBuilderResultDomainPara,
            getAttachments(),
            isQueue,
            slotId
        )

    // Only Success continues to saveFavorite; Failure publishes the repository's throwable
    // unchanged.
    when (data) {
        is Result.Failure -> createTicketLiveData.value =
            UiState.Failure(data.httpError.throwable)

        is Result.NoConnection -> b_2.n(createTicketLiveData)

        is Result.Success -> saveFavorite(data.data)
    }
}
