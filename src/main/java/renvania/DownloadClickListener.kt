/*
 * Click handler for the download control that opens the recap screen for the given inquiries, but
 * only once a total payment is on screen.
 */
package renvania

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.InquiryDomainDao
import com.valdevel.feature_tax_object.ui.payment.renvaNia.DownloadRenvaNiaFragment
import com.valdevel.feature_tax_object.ui.payment.renvaNia.RenvaNiaFragment

class DownloadClickListener(
    view: View,
    private val fragment: RenvaNiaFragment,
    private val inquiries: ArrayList<InquiryDomainDao>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        v.context?.apply {
            app.keyboard.hideKeyboard(v)
        }
        // The total row is shown only after a non-empty inquiry list has been summed, so this
        // check keeps the recap from opening on an empty list.
        if (fragment.binding.llTaxDetailTotalPayment.visibility == View.VISIBLE) {
            DownloadRenvaNiaFragment.openRecap(fragment, inquiries)
        }

    }
}
