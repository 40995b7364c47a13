/*
 * Callback that loads the tax payment again on the fragment when invoked.
 */
package ui.payment.bankbali

import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliInvoiceFragment

class ReloadPaymentAction(private val fragment: BankBaliInvoiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadTaxPayment()
    }
}
