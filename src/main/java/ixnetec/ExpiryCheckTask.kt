/*
 * A Runnable that the invoice screen posts; by mode it either asks for a fresh QRIS invoice, or
 * clears the overlay and restarts the inquiry.
 */
package ixnetec

import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecInvoiceFragment

/**
 * Refresh of IxneTec's (Bank Sulselbar) QRIS screen. Mode 0 (the 60-second QR refresh) asks for
 * the invoice again; mode 1 (the "already paid" link) hides the overlay and re-runs the inquiry,
 * which then reloads the invoice with the bill's current status.
 */
class ExpiryCheckTask(
    private val fragment: IxneTecInvoiceFragment,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Any mode other than 1 takes the refresh branch, not just 0.
        if (mode == 1) {
            fragment.hideOverlay()
            fragment.requestInvoice()
        } else {
            fragment.fetchQrisInvoice()
        }
    }
}
