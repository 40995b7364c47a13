/*
 * Asks the repository whether the ticket has been printed and posts the answer, cast to
 * BooleanDomainDao, through cancelState. No loading state is posted before the call. Failure posts
 * LoadFailed with the HTTP error's throwable, and NoConnection is handed to b_2.n.
 */
package app.garrodor.detail

import android.support.v4.media.b_2
import callbacks.LoadFailed
import callbacks.Loaded
import result.Failure
import app.result.NoConnection
import result.Success
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel

suspend fun DetailMyRequestViewModel.cancelTicketSuspend(ticketId: Int) {
    val result = repository.isTicketPrinted(ticketId)
    if (result is Success<*>) {
        val dao = (result as Success<*>).data
        dao as BooleanDomainDao
        cancelState.postValue(Loaded(dao))
    }
    if (result is Failure)
        cancelState.postValue(LoadFailed((result as Failure).httpError.throwable))
    if (result is NoConnection)
        b_2.n(cancelState)
}
