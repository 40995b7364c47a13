/*
 * Exposes fragment.fetchQrisInvoice as a Function0 so it can be passed as a callback.
 */
package ixnetec

import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecInvoiceFragment

class ReloadPaymentAction(private val fragment: IxneTecInvoiceFragment)
    : Function0<Unit> {
    override fun invoke() {
        fragment.fetchQrisInvoice()
    }
}
