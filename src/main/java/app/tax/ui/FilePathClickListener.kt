/*
 * Handles a card click: after calling c_2.j when the view has a context, it passes the row
 * position and its filePath, which may be null or empty, to onViewFile.
 */
package app.tax.ui

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao

class FilePathClickListener(view: View, private val adapter: AttachmentAdapter, private val position: Int, private val attachment: TaxAttachmentDomainDao) : View.OnClickListener {

    override fun onClick(v: View) {

        if (v.context != null) {

            c_2.j(v, ValdevelApp, v)
        }

        adapter.listener.onViewFile(position, attachment.filePath)
    }
}
