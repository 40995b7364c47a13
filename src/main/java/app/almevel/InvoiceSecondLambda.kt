/*
 * A no-argument callback that asks the fragment to fetch the payment status.
 */
package app.almevel

import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungInvoiceFragment

class InvoiceSecondLambda(val fragment: BankLampungInvoiceFragment) : () -> Unit {

    override fun invoke() {
        fragment.fetchPaymentStatus()
    }
}
