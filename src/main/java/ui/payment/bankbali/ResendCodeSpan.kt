/*
 * Clickable text span. Unless the fragment's overlay is already showing, it shows the overlay,
 * removes refreshRunnable from refreshHandler, and posts refreshPayment with mode 1 one second
 * later.
 */
package ui.payment.bankbali

import android.text.style.ClickableSpan
import android.view.View
import com.valdevel.feature_tax_object.ui.payment.qris.bankBali.BankBaliInvoiceFragment

class ResendCodeSpan(private val fragment: BankBaliInvoiceFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.run {
            // The guard stops repeated taps from stacking extra delayed refreshes.
            if (!isOverlayVisible()) {
                showOverlay()
                refreshRunnable?.let { refreshHandler.removeCallbacks(it) }
                pendingCallback = RefreshRunnable(fragment, 1)
                delayHandler.postDelayed(pendingCallback!!, 1000L)
            }
        }
    }
}
