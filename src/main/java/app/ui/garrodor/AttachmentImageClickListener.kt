/*
 * Forwards a thumbnail tap to the image adapter's listener with the attachment bound at
 * construction. The item is identified by the object itself, not by a position, and the view
 * argument is not kept.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.ViewClickSupport
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.core.ValdevelApp

class AttachmentImageClickListener(view: View,
                                   val adapter: AttachmentImageAdapter,
                                   val attachment: AttachmentDomainDao)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        adapter.listener.onAttachmentClick(attachment)
    }

}
