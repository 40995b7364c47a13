/*
 * One debounced search step. It cancels the fragment's pending search runnable, then filters the
 * view model's domains by the typed text.
 */
package app.calvitro

import android.text.TextUtils

import com.valdevel.feature_utils.ui.localGovt.CalviTroFragment

class CalviTroSearchTask(private val fragment: CalviTroFragment, private val sequence: CharSequence?) : Runnable {

    override fun run() {
        val pending = fragment.pendingRunnable
        if (pending != null) {
            fragment.handler.removeCallbacks(pending)
        }
        // TextUtils.isEmpty is true for both null and zero-length text, so either case calls
        // filterDomains with null.
        if (TextUtils.isEmpty(sequence)) {
            fragment.viewModel.filterDomains(null)
        } else {
            fragment.viewModel.filterDomains(sequence?.toString())
        }
    }
}
