/*
 * Handles a tap on an attachment card by passing the stored position and the attachment's
 * filePath, which may be null or empty, to the adapter listener's onOpenFile. Unlike the delete
 * handler, it does not check filePath first.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.ViewClickSupport
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.core.ValdevelApp

class AttachmentFileClickListener(view: View,
                                  val adapter: AttachmentAdapter,
                                  val position: Int,
                                  val attachment: AttachmentDomainDao)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        adapter.listener.onOpenFile(position, attachment.filePath)
    }

}
