/*
 * Debounces typing in the tax-object search field by one second using the fragment's handler and
 * its pendingSearch slot.
 */
package search

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_tax_object.ui.solmeDor.management.ManagementSolmeDorFragment

/**
 * Searches one second after the last keystroke; a newer keystroke cancels the queued search.
 */
class SearchTextWatcher(private val fragment: ManagementSolmeDorFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Removing the previous runnable first means a burst of keystrokes triggers only one load,
        // one second after the last.
        fragment.pendingSearch?.let { fragment.handler.removeCallbacks(it) }
        fragment.pendingSearch = Runnable { fragment.loadList(false) }
        // pendingSearch was assigned on the line above, so the non-null assertion holds.
        fragment.handler.postDelayed(fragment.pendingSearch!!, 1000L)
    }
}
