package app.garrodor.create

import android.text.TextUtils
import app.fragment.callbacks.UiState
import app.result.Result
import co.id.valdevel.domain_garrodor.data.CreateTicketDomainDao
import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel

/**
 * Every path ends with Success(ticket); the validateDomain outcome never turns ticket creation
 * into a failure.
 */
internal suspend fun CreateMyRequestViewModel.saveFavoriteCoroutine(ticket: CreateTicketDomainDao) {
    // Any empty field skips validateDomain entirely.
    if (TextUtils.isEmpty(ticketNumber)
        || TextUtils.isEmpty(ticketDescription)
        || TextUtils.isEmpty(draftName)
    ) {
        createTicketLiveData.value = UiState.Success(ticket)
    } else {

        // the ticket is published whatever the outcome of this call
        when (formBuilderRepository.validateDomain(
            ticketNumber,
            ticketDescription,
            this.categoryIndex,
            draftName,
            attachmentCount
        )) {
            is Result.NoConnection -> createTicketLiveData.value = UiState.Success(ticket)

            is Result.Failure -> createTicketLiveData.value = UiState.Success(ticket)

            is Result.Success -> createTicketLiveData.value = UiState.Success(ticket)
        }
    }


}
