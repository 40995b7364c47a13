/*
 * Loads one page of up to 30 notifications, appends it to the view model's list and posts the
 * outcome as a UI state. The list's current size is the next page's offset.
 */
package app.notification

import androidx.datastore.preferences.protobuf.h1_2

import com.valdevel.telnevia.ui.notif.NotificationViewModel

import prefs.PrefsStore
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.ticket.network.TicketEndpoints
import app.fragment.callbacks.UiState

suspend fun NotificationViewModel.callNotification(
    refresh: Boolean,
    orderDesc: Boolean
) {
    // A refresh removes the stored entries keyed by both notification URLs and empties the list,
    // so paging restarts at offset 0.
    if (refresh) {
        PrefsStore.remove(TicketEndpoints.citizenNotificationsUrl)
        PrefsStore.remove(TicketEndpoints.officerNotificationsUrl)
        notifications.clear()
    }
    val start = notifications.size
    // Loading is posted only for the first page.
    if (start == 0) {
        notificationsResult.postValue(UiState.Loading())
    }

    h1_2.n()
    val r = repository.getNotifications(start, 30, orderDesc)
    // Success posts only the newly fetched page, while the list keeps every page loaded so far.
    if (r is Success)
        r.data.let {
            notifications.addAll(it)
            notificationsResult.postValue(UiState.Success(it))
        }
    if (r is Failure) {
        notificationsResult.postValue(UiState.Failure(r.httpError.throwable))
    }
    if (r is NoConnection) {
        notificationsResult.postValue(UiState.Idle())
    }
}
