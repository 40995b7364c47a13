/*
 * Handles a tap on a row's cancel control and reports the stored position to the adapter
 * listener's onDelete. It does so only when the attachment's filePath is non-empty. The view
 * constructor argument is not kept, and ViewClickSupport is called only when the view has a
 * context.
 */
package app.ui.garrodor

import android.text.TextUtils
import android.view.View
import androidx.activity.result.ViewClickSupport
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.core.ValdevelApp

class AttachmentDeleteClickListener(view: View,
                                    val attachment: AttachmentDomainDao,
                                    val adapter: AttachmentAdapter,
                                    val position: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        if (!TextUtils.isEmpty(attachment.filePath))
            adapter.listener.onDelete(position)
    }

}
