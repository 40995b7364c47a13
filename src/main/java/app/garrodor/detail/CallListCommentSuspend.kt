/*
 * Fetches comments for the request id and merges them into the view model's comments list,
 * reporting progress through commentResult. Loading is posted before the fetch. Success merges the
 * comments and posts Loaded, Failure posts LoadFailed with the HTTP error's throwable, and
 * NoConnection is passed to b_2.n.
 */
package app.garrodor.detail

import android.support.v4.media.b_2
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.LoadFailed
import callbacks.Loaded
import app.fragment.callbacks.Loading
import result.Failure
import app.result.NoConnection
import result.Success
import co.id.valdevel.domain_garrodor.data.ResultCommentDomainDao
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel

suspend fun DetailMyRequestViewModel.callListCommentSuspend(id: Int) {
    // Counts the held comments that have a non-null id of 0 or more and sends that count to the
    // fetch. For example, ids [3, 5, -1, null] give 2.
    val latestId = comments.filter { it.id != null && it.id!! > -1 }.count()
    commentResult.postValue(Loading())
    h1_2.n()
    val result = repository.fetchNotificationsPage(latestId, id)
    if (result is Success<*>) {
        val dao = (result as Success<*>).data as ResultCommentDomainDao
        // drop local comments with id -1 before merging the fetched ones
        val fakeAttachments = comments.filter { it.id != null && it.id!! == -1 }
        comments.removeAll(fakeAttachments)
        val newComments = ArrayList(dao.comments)
        // Drops every fetched entry that equals one already held, as the elements' equals decides.
        // Only new comments are appended, so a refetch adds no duplicates.
        newComments.removeAll(comments)
        comments.addAll(newComments)
        commentResult.postValue(Loaded(dao))
    }
    if (result is Failure)
        commentResult.postValue(LoadFailed((result as Failure).httpError.throwable))
    if (result is NoConnection)
        b_2.n(commentResult)
}
