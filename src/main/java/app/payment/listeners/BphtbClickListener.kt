/*
 * Handles a click on a BPHTB bill by building the label from the bphtb_number string followed by
 * the inquiry's nomorTagihan. It passes that label to showPrintedBill, together with the layout,
 * title and button layout given at construction.
 */
package app.payment.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment

class BphtbClickListener(
    clickIntervalView: View,
    private val fragment: BasePaymentFragment,
    private val layout: LinearLayout,
    private val title: TextView,
    private val inquiry: InquiryDomainDao,
    private val buttonLayout: LinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The helper call runs only when the clicked view has a context.
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        }
        // If nomorTagihan is null, the concatenation writes the text "null".
        val string = fragment.getString(R.string.bphtb_number) + inquiry.nomorTagihan
        fragment.showPrintedBill(layout, title, string, buttonLayout)
    }
}
