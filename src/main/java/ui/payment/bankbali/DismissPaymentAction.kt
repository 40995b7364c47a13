/*
 * Callback that reloads the fragment's invoice when it is invoked.
 */
package ui.payment.bankbali

import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliInvoiceFragment

class DismissPaymentAction(private val fragment: BankBaliInvoiceFragment): () -> Unit {
    override fun invoke() {
        fragment.loadInvoice()
    }
}
