/*
 * Watches the search field and schedules CydaLiaFragment.handleSearch on the fragment's handler.
 * The pending runnable is kept in the fragment so later keystrokes can cancel it.
 */
package cydalia.support

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_tax_object.ui.solmeDor.cydaLia.CydaLiaFragment

class SearchQueryWatcher(private val fragment: CydaLiaFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    // Debounces typing: only the last change within the delay starts a search.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.pendingSearch?.let { pendingSearch -> fragment.handler.removeCallbacks(pendingSearch) }
        fragment.pendingSearch = Runnable { fragment.handleSearch() }
        // With the 3000 ms delay, edits at 0 s and 1 s leave only one search, which runs at 4 s.
        fragment.handler.postDelayed(fragment.pendingSearch!!, 3000L)
    }

}
