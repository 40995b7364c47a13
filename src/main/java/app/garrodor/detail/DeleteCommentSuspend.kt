/*
 * Sends a comment through repository.postComment and reads the BooleanDomainDao it returns. If the
 * flag is true, the local comment is rewritten with the server's message and reported through
 * commentState. If it is false, a generic error is posted. Failure and NoConnection are reported
 * the same way as in the other loaders.
 */
package app.garrodor.detail

import android.support.v4.media.a_2
import android.support.v4.media.b_2
import androidx.datastore.preferences.protobuf.h1_2
import callbacks.LoadFailed
import callbacks.Loaded
import result.Failure
import app.result.NoConnection
import result.Success
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import res.StringResources

suspend fun DetailMyRequestViewModel.deleteCommentSuspend(comment: CommentDomainDao, position: Int){
    a_2.k(commentState)
    h1_2.n()
    val result = repository.postComment(comment)
    if (result is Success<*>) {
        val dao = (result as Success<*>).data
        dao as BooleanDomainDao

        // The passed comment is changed in place, so any other holder of the object sees the new
        // values. Storing it at position needs a valid index in comments, or the assignment
        // throws.
        if (dao.boolean) {
            comment.status = 0
            comment.comment = dao.message
            comment.showDeleteAction = false
            this.comments[position] = comment
            commentState.postValue(Loaded(comment))
        } else {
            commentState.postValue(
                LoadFailed(
                Throwable(
                    ValdevelApp.appContext()
                    .getString(StringResources.error_message_something_went_wrong)
                )
            )
            )
        }
    }
    if (result is Failure)
        commentState.postValue(LoadFailed((result as Failure).httpError.throwable))
    if (result is NoConnection)
        b_2.n(commentState)
}
