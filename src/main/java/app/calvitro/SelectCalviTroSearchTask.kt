/*
 * One debounced search step for the main selection screen. It cancels the fragment's
 * pendingCallback, then filters the view model's domains by the typed text.
 */
package app.calvitro

import android.text.TextUtils

import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

class SelectCalviTroSearchTask(private val fragment: SelectMainCalviTroFragment, private val sequence: CharSequence?) : Runnable {

    override fun run() {
        val pending = fragment.pendingCallback
        if (pending != null) {
            fragment.handler.removeCallbacks(pending)
        }
        // TextUtils.isEmpty is true for both null and zero-length text, so either case clears the
        // filter by passing null.
        if (TextUtils.isEmpty(sequence)) {
            fragment.viewModel.filterDomains(null)
        } else {
            fragment.viewModel.filterDomains(sequence?.toString())
        }
    }
}
