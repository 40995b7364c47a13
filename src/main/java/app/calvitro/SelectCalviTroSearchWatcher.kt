/*
 * Debounces typing in the main selection screen's search field. Each text change cancels the
 * previously posted search and schedules a new SelectCalviTroSearchTask 1700 ms later. Filtering
 * therefore runs only once the text stops changing for that long.
 */
package app.calvitro

import android.text.Editable
import android.text.TextWatcher

import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

class SelectCalviTroSearchWatcher(private val fragment: SelectMainCalviTroFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val pending = fragment.pendingCallback
        if (pending != null) {
            fragment.handler.removeCallbacks(pending)
        }
        val task = SelectCalviTroSearchTask(fragment, s)
        // The task is stored before posting so a later keystroke can cancel it. For example, edits
        // at 0 ms and 500 ms give a single search at 2200 ms.
        fragment.pendingCallback = task
        fragment.handler.postDelayed(task, 1700)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
