/*
 * Handles an upload row click: after calling c_2.j when the view has a context, it requests an
 * upload for the position.
 */
package app.tax.ui

import android.text.TextUtils
import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao

class UploadClickListener(view: View, private val attachment: TaxAttachmentDomainDao, private val adapter: AttachmentAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        if (v.context != null) {

            c_2.j(v, ValdevelApp, v)
        }

        val path = attachment.filePath

        // An attachment without a path requests nothing, even though c_2.j has already run.
        if (!TextUtils.isEmpty(path)) {

            adapter.listener.onUploadRequested(position)
        }
    }
}
