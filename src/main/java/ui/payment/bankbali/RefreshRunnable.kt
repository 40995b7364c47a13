/*
 * Runnable that calls the fragment's refreshPayment with the stored mode, so it can be posted with
 * a delay.
 */
package ui.payment.bankbali

import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliInvoiceFragment

class RefreshRunnable(
    private val fragment: BankBaliInvoiceFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        fragment.refreshPayment(mode)
    }
}
