/*
 * Runs one refresh action on the Bank Lampung invoice fragment it holds, chosen by mode at run
 * time. In mode 1 the overlay is hidden before the status fetch starts. Any mode other than 1, not
 * only 0, reloads the invoice.
 */
package app.almevel

import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungInvoiceFragment

/**
 * Refresh of Bank Lampung's QRIS screen. Mode 0 (the 60-second QR refresh) asks for the invoice
 * again; mode 1 (the "already paid" link) hides the overlay and re-runs the inquiry, which then
 * reloads the invoice with the bill's current status.
 */
class ExpiryTask(
    private val fragment: BankLampungInvoiceFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 1) {
            fragment.hideOverlay()
            fragment.fetchPaymentStatus()
        } else {
            fragment.loadInvoice()
        }
    }
}
