/*
 * Submits the filled form with the selected queue day and session, then passes a created ticket to
 * saveFavoriteCoroutine, which publishes it. createTicketLiveData is first passed to a helper
 * call, and failures and lost connections are reported there as well.
 */
package app.garrodor.create

import android.support.v4.media.a_2
import android.support.v4.media.b_2
import androidx.datastore.preferences.protobuf.h1_2
import app.fragment.callbacks.UiState
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import java.io.File
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao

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

    // This list stays empty, and the files actually sent come from getAttachments().
    val attachments: ArrayList<File> = ArrayList<File>()

    // With no day or session chosen, the date is sent as an empty string and the slot as null.
    val isQueue: String? = selectedQueueDay?.fullDate
    val slotId: Int? = selectedQueueSession?.id

    val data =
        repository.saveFormResult(
            date,
            quota,
            categoryIndexPara,
            attachmentCountPara,
            attachments,
            description ?: "",
            formBuilderResultDomainPara,
            getAttachments(),
            isQueue ?: "",
            slotId
        )

    // The success payload is cast to CreateTicketDomainDao, so a payload of any other type throws
    // ClassCastException.
    when (data) {
        is Failure -> createTicketLiveData.value =
            UiState.Failure(data.httpError.throwable)

        is NoConnection -> b_2.n(createTicketLiveData)

        is Success<*> -> saveFavoriteCoroutine(data.data as CreateTicketDomainDao)
    }
}
