/*
 * A no-argument callback that makes the fragment load the invoice again.
 */
package app.almevel

import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungInvoiceFragment

class InvoiceRetryFirstLambda(val fragment: BankLampungInvoiceFragment) : () -> Unit {

    override fun invoke() {
        fragment.loadInvoice()
    }
}
