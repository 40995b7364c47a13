/*
 * Queries repository.isGarrodorOpen for the notification id and publishes the Boolean answer
 * through loadingState as Loaded. On Failure it posts LoadFailed with the HTTP error's throwable,
 * and NoConnection is handed to b_2.n.
 */
package app.garrodor.detail

import android.support.v4.media.b_2
import callbacks.LoadFailed
import callbacks.Loaded
import result.Failure
import app.result.NoConnection
import result.Success
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel

suspend fun DetailMyRequestViewModel.readNotificationSuspend(notificationId: Int) {
    val result = repository.isGarrodorOpen(notificationId)
    if (result is Success<*>) {
        val dao = (result as Success<*>).data
        // If the data is anything other than a Boolean, this cast throws ClassCastException before
        // anything is posted.
        dao as Boolean
        loadingState.postValue(Loaded(dao))
    }
    if (result is Failure) {
        loadingState.postValue(
            LoadFailed(
                (result as Failure).httpError.throwable
            )
        )
    }
    if (result is NoConnection) {
        b_2.n(loadingState)
    }
}
