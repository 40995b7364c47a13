/*
 * Delays the search until typing pauses. Each text change cancels the queued refresh held in
 * fragment.pendingRefresh and posts a new one to the fragment's handler.
 */
package app.createservices

import android.text.Editable
import android.text.TextWatcher

import com.valdevel.telnevia.ui.create.services.CreateRequestServicesFragment

/** Debounces the search text field and applies the search filter after 1.5s. */
class SearchTextWatcher(
    private val fragment: CreateRequestServicesFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.pendingRefresh?.let { fragment.handler.removeCallbacks(it) }
        val pendingRefresh = Runnable {
            fragment.pendingRefresh?.let { fragment.handler.removeCallbacks(it) }
            fragment.applySearch()
        }
        fragment.pendingRefresh = pendingRefresh
        // Only the last change runs applySearch. For example, text typed at 0 ms and again at 1000
        // ms triggers a single search, at 2500 ms.
        fragment.handler.postDelayed(pendingRefresh, 1500)
    }

    override fun afterTextChanged(s: Editable?) {}
}
