/*
 * Finishes ticket creation by publishing the created ticket as a success in createTicketLiveData.
 * When ticketNumber, ticketDescription and draftName are all set, as postDataCoroutine sets them,
 * the values are first sent to formBuilderRepository.validateDomain.
 */
package app.garrodor.create

import android.text.TextUtils
import app.fragment.callbacks.UiState
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

internal suspend fun CreateMyRequestViewModel.saveFavoriteCoroutine(ticket: CreateTicketDomainDao) {
    // TextUtils.isEmpty counts null as empty, so any unset value skips the repository call; the ""
    // + prefix below turns the nullable fields into strings.
    if (TextUtils.isEmpty(ticketNumber)
        || TextUtils.isEmpty(ticketDescription)
        || TextUtils.isEmpty(draftName)
    ) {
        createTicketLiveData.value = UiState.Success(ticket)
    } else {

        // the ticket is published whatever the outcome of this call
        when (formBuilderRepository.validateDomain(
            "" + ticketNumber,
            "" + ticketDescription,
            this.categoryIndex,
            "" + draftName,
            attachmentCount
        )) {
            is NoConnection -> createTicketLiveData.value = UiState.Success(ticket)

            is Failure -> createTicketLiveData.value = UiState.Success(ticket)

            is Success -> createTicketLiveData.value = UiState.Success(ticket)
        }
    }


}
