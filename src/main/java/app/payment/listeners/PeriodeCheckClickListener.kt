/*
 * Decides, on click, whether the payment-method screen may open. Excluded period codes stop at
 * once. After that, the fragment needs either a payment method above the minimum or a QRIS URI,
 * and it needs an inquiry. For three tax codes the period is checked, and a failed check shows the
 * due-date dialog instead. If either requirement is not met, the click does nothing.
 */
package app.payment.listeners

import android.view.View
import app.config.ServiceConfig as AppConstants
import app.galtanor.ApiEndpoints
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.payment.base.BasePaymentFragment
import java.util.Calendar

class PeriodeCheckClickListener(
    clickIntervalView: View,
    private val periodeCode: String,
    private val fragment: BasePaymentFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        }
        // This is a substring match, so any code that contains either excluded code returns here.
        if (periodeCode.contains(ApiEndpoints.EXCLUDED_CODE) ||
            periodeCode.contains(ApiEndpoints.EXCLUDED_CODE_ALT))
        {
            return
        }
        if (fragment.paymentMethod > ApiEndpoints.MIN_PAYMENT_METHOD ||
            fragment.qrisUri != null)
        {
            if (fragment.inquiry != null) {
                // The 010210 code is checked on qrisCode, while the other two are checked on
                // paymentCode. Prefixing "" makes a null value compare as "null" rather than fail.
                if (("" + fragment.qrisCode).equals(AppConstants.TAX_CODE_010210) ||
                    ("" + fragment.paymentCode).equals(AppConstants.TAX_CODE_010207) ||
                    ("" + fragment.paymentCode).equals(AppConstants.TAX_CODE_010206))
                {
                    // For 010207 the due-date dialog always appears and payment never opens from
                    // here.
                    if (("" + fragment.paymentCode).equals(AppConstants.TAX_CODE_010207)) {
                        fragment.showDueDateDialog()
                        return
                    }
                    // The tax period must be the previous month, formatted as yyyyMM
                    val calendar = Calendar.getInstance()
                    // Subtracting one month also rolls the year back when needed. Calendar.MONTH
                    // is zero-based, so an index of 2 becomes 3 and is padded to "03", then
                    // appended to the year.
                    calendar.add(Calendar.MONTH, -1)
                    val year = calendar[Calendar.YEAR]
                    var month = calendar[Calendar.MONTH]
                    month += 1
                    val monthString = if (month < 10) "0$month" else "$month"
                    if (!(year.toString() + monthString).equals("" + fragment.inquiry!!.periodePajak)) {
                        fragment.showDueDateDialog()
                        return
                    }
                }
                fragment.openPaymentMethod()
            }
        }
    }
}
