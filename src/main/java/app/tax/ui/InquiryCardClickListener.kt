/*
 * Forwards a tap on an inquiry card to the owning adapter's InquiryListener with the bound
 * inquiry.
 */
package app.tax.ui

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao

class InquiryCardClickListener(
    view: View,
    val adapter: InquiryAdapter,
    val dao: InquiryDomainDao
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        // The callback runs even when the view has no context.
        adapter.listener.onInquiryAction(dao)
    }
}
