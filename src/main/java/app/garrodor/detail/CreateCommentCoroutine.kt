/*
 * Sends a comment and optional attachment paths for a ticket, then reflects the outcome on
 * submitState after a_2.k and h1_2.n run. A null attachment list is sent as an empty one. Success
 * records the comment locally and posts the response, Failure posts the throwable of the HTTP
 * error, and NoConnection goes to b_2.n.
 */
package app.garrodor.detail

import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h1_2
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import app.ticket.network.TicketEndpoints
import resources.StringResources
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import app.fragment.callbacks.UiState as ViewState

class CreateCommentCoroutine(
    private val viewModel: DetailMyRequestViewModel,
    private val ticketId: Int,
    private val comment: String,
    private val attachments: List<String>?
) {
    suspend operator fun invoke() {
        android.support.v4.media.a_2.k(viewModel.submitState)
        h1_2.n()
        val repo = viewModel.repository
        val result = repo.updateTicketStatus(ticketId, comment, attachments.orEmpty(), TicketEndpoints.defaultFilterMode)

        if (result is Success) {
            val response = result.data
            val attachmentDomainDaos = ArrayList<AttachmentDomainDao>()
            // Only paths from index 1 onward become attachment records, so a null, empty or
            // one-element list yields none. For ["a", "docs/x.pdf", "b"] the records get id 0 and
            // 1, with ticketCommentId "0" and "1".
            if (attachments != null && attachments.size > 1) {
                for (i in 1 until attachments.size) {
                    val path = attachments[i]
                    val attachmentDomainDao = AttachmentDomainDao()
                    attachmentDomainDao.id = attachmentDomainDaos.size
                    attachmentDomainDao.ticketCommentId = "" + attachmentDomainDaos.size
                    // File name is the last path segment, or the whole path if it has none
                    val fileName = if (!TextUtils.isEmpty(path) && path.contains("/")) {
                        // Trailing empty segments are dropped, so "docs/sub/" gives "sub". A path
                        // made only of slashes leaves no parts, so the index lookup throws and the
                        // catch falls back to the whole path.
                        try {
                            val parts = path.split("/").dropLastWhile { it.isEmpty() }
                            parts[parts.size - 1]
                        } catch (e: Exception) {
                            e.printStackTrace()
                            path
                        }
                    } else {
                        path
                    }
                    attachmentDomainDao.fileName = fileName
                    attachmentDomainDao.filePath = path
                    attachmentDomainDao.createdAt = System.currentTimeMillis()
                    attachmentDomainDaos.add(attachmentDomainDao)
                }
            }
            // The comment is added with id -1, the "me" string as author and the current time. It
            // goes in before the Success post, so observers read a list that already holds it.
            viewModel.comments.add(
                CommentDomainDao(
                    -1,
                    ticketId,
                    0,
                    null,
                    null,
                    ValdevelApp.getContext().getString(StringResources.me),
                    comment,
                    System.currentTimeMillis(),
                    attachmentDomainDaos
                )
            )
            viewModel.submitState.postValue(ViewState.Success(response))
        }
        if (result is Failure) {
            val error = result.httpError
            viewModel.submitState.postValue(ViewState.Failure(error.throwable))
        }
        if (result is NoConnection) {
            android.support.v4.media.b_2.n(viewModel.submitState)
        }
    }
}
