package ixnetec

import android.text.style.ClickableSpan
import android.view.View
import com.valdevel.feature_tax_object.ui.payment.qris.ixneTec.IxneTecInvoiceFragment

/**
 * Clickable text that opens the overlay. Taps while it is showing are ignored.
 */
class InvoiceLinkSpan(private val fragment: IxneTecInvoiceFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Only respond if overlay is not already visible
        if (!fragment.isOverlayVisible()) {
            fragment.showOverlay()
            // Remove the current callback and post a new task after 1 second
            fragment.expiryCheckTask?.let { fragment.mainHandler8.removeCallbacks(it) }
            val newTask = ExpiryCheckTask(fragment, 1)
            // Stored so a later call can cancel this posted task.
            fragment.pendingTask = newTask
            fragment.pendingHandler.postDelayed(newTask, 1000L)
        }
    }
}
