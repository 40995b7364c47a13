/*
 * Handles a tap on a row's template link by calling onDownloadTemplate with templateFilePath. The
 * display name passed is the localized template string, a space and nameJenisLampiran.
 * AttachmentAdapter attaches this listener only when templateFilePath is non-empty.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.ViewClickSupport
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.core.ValdevelApp
import garrodor.StringResources

class AttachmentTemplateClickListener(view: View,
                                      val adapter: AttachmentAdapter,
                                      val attachment: AttachmentDomainDao)
    : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null)
            ViewClickSupport.requirePrivateContext(view, ValdevelApp, view)
        adapter.listener.onDownloadTemplate(
            attachment.templateFilePath,
            ValdevelApp.application.getString(StringResources.template)
                    + " " + attachment.nameJenisLampiran)
    }

}
