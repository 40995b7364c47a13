/*
 * A clickable text span that acts only while the fragment's overlay is hidden. It then shows the
 * overlay, drops any queued expiry task, and schedules a new ExpiryTask one second later.
 */
package app.almevel

import android.text.style.ClickableSpan
import android.view.View

import com.valdevel.feature_tax_object.ui.payment.qris.bankLampung.BankLampungInvoiceFragment

class ResendClickableSpan(private val fragment: BankLampungInvoiceFragment) : ClickableSpan() {

    override fun onClick(view: View) {
        if (!fragment.isOverlayVisible()) {
            fragment.showOverlay()
            val expiryTask = fragment.expiryTask
            if (expiryTask != null) {
                fragment.handler.removeCallbacks(expiryTask)
            }
            // The new task is stored on the fragment before it is posted, so later code can find
            // and cancel it.
            val task = ExpiryTask(fragment, 1)
            fragment.pendingRunnable = task
            fragment.callbackHandler.postDelayed(task, 1000)
        }
    }
}
