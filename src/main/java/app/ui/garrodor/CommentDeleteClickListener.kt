/*
 * Reports a delete tap on a comment to the comment adapter's action listener, passing the position
 * captured at bind time. It reports only when the comment's showDeleteAction flag is set, the same
 * flag the adapter checks before showing the control.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.ViewClickSupport
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import com.valdevel.core.ValdevelApp

class CommentDeleteClickListener(view: View,
                                 val comment: CommentDomainDao,
                                 val adapter: CommentAdapter,
                                 val position: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        if (comment.showDeleteAction)
            adapter.actionListener.onDeleteComment(position, comment)
    }

}
