/*
 * Handles a template row click: after calling c_2.j when the view has a context, it asks the
 * listener to download the template for this attachment.
 */
package app.tax.ui

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao

class TemplateClickListener(view: View, private val adapter: AttachmentAdapter, private val attachment: TaxAttachmentDomainDao) : View.OnClickListener {

    override fun onClick(v: View) {

        if (v.context != null) {

            c_2.j(v, ValdevelApp, v)
        }

        adapter.listener.onDownloadTemplate(attachment)
    }
}
