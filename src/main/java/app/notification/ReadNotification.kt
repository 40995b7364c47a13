/*
 * Posts a selected notification as the detail state; when its isRead differs from
 * TicketEndpoints.defaultViewMode, it first calls the repository's isFavorite with its id.
 */
package app.notification

import co.id.valdevel.domain_garrodor.data.NotificationDomainDao

import com.valdevel.telnevia.ui.notif.NotificationViewModel

import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.ticket.network.TicketEndpoints
import app.fragment.callbacks.UiState

suspend fun NotificationViewModel.readNotification(
    selectedNotification: NotificationDomainDao
) {
    val index = selectedNotification.isRead
    // Already marked: post the notification directly, with no repository call.
    if (index == TicketEndpoints.defaultViewMode) {
        detailResult.postValue(UiState.Success(selectedNotification))
    } else {
        detailResult.postValue(UiState.Loading())
        val r = repository.isFavorite(selectedNotification.id)
        // isRead is changed locally only on success, so a failed or offline call leaves it
        // unchanged and a later selection repeats the call.
        if (r is Success) r.data.let { _ ->
            selectedNotification.isRead = TicketEndpoints.defaultViewMode
            detailResult.postValue(UiState.Success(selectedNotification))
        }
        if (r is Failure) {
            detailResult.postValue(UiState.Failure(r.httpError.throwable))
        }
        if (r is NoConnection) {
            detailResult.postValue(UiState.Idle())
        }
    }

}
