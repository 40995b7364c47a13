/*
 * Forwards a tap on a payment method row to the owning adapter's PaymentMethodListener with that
 * row's option.
 */
package app.tax.ui

import android.view.View
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.PaymentMethodOptionDomainDao

class PaymentMethodClickListener(
    view: View,
    val adapter: PaymentMethodAdapter,
    val dao: PaymentMethodOptionDomainDao
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view)
        // The selection is reported whether or not the context check passes.
        adapter.listener.onMethodSelected(dao)
    }
}
