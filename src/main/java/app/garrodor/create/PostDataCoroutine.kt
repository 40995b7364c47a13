/*
 * Checks the requested area against the list of local governments before a ticket is created. For
 * a matching entry, its name and id are stored on the view model together with the code, the draft
 * name and the attachment count. saveFavoriteCoroutine reads these later, and sendDataCoroutine
 * then submits the form. Lookup failures, lost connections and a missing match are reported
 * through createTicketLiveData.
 */
package app.garrodor.create

import android.support.v4.media.b_2
import app.fragment.callbacks.UiState
import messages.somethingWentWrongMessage
import app.config.ServiceConfig
import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

internal suspend fun CreateMyRequestViewModel.postDataCoroutine(
    code: String,
    name: String,
    attachment: Int,
    date: Long,
    categoryIndex: Int,
    serviceType: Int,
    formBuilder: FormBuilderResultDomainDao
) {
    when (val data = garrodorRepository.getLocalGovts(false, ServiceConfig.ALL_FILTER)) {
        is Failure -> {
            val throwable = data.httpError.throwable
            // A failure whose message marks the service as closed also removes the saved
            // preference keyed by the schedule URL built from attachment.
            if (throwable != null && ServiceConfig.isServiceClosedMessage(throwable.message)) {
                PrefsStore.remove(ServiceConfig.buildScheduleUrl(attachment))
            }
            createTicketLiveData.value = UiState.Failure(data.httpError.throwable)
        }
        is NoConnection -> b_2.n(createTicketLiveData)

        is Success -> {
            // only the local government with the requested id is used
            val filteredData =
                data.data.filter { it.kabupatenKotaId == categoryIndex }
            // When several entries share the id, the first one is used; when there are none, a
            // generic failure is shown.
            if (filteredData.isNotEmpty()) {
                val localGovt = filteredData[0]

                ticketNumber = code
                ticketDescription = localGovt.name
                this.categoryIndex = localGovt.kabupatenKotaId
                draftName = name
                attachmentCount = attachment

                // Arguments bind by position, so categoryIndex fills quota, serviceType fills
                // categoryIndexPara and attachment fills attachmentCountPara, while the null
                // description is sent as an empty string.
                sendDataCoroutine(date, categoryIndex, serviceType, attachment, null, formBuilder)
            } else {
                createTicketLiveData.value =
                    UiState.Failure(Throwable(somethingWentWrongMessage()))
            }
        }
    }
}
