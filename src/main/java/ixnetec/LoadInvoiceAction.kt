/*
 * Wraps the fragment's requestInvoice call as a no-argument function for use as a callback.
 */
package ixnetec

import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecInvoiceFragment

class LoadInvoiceAction(private val fragment: IxneTecInvoiceFragment)
    : Function0<Unit> {
    override fun invoke() {
        fragment.requestInvoice()
    }
}
