/*
 * Debounces typing in the local-government search field. Each text change cancels the previously
 * posted search and schedules a new CalviTroSearchTask 1700 ms later. As a result, filtering runs
 * only once the text has stopped changing for that long.
 */
package app.calvitro

import android.text.Editable
import android.text.TextWatcher

import com.valdevel.feature_utils.ui.localGovt.CalviTroFragment

class CalviTroSearchWatcher(private val fragment: CalviTroFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val pending = fragment.pendingRunnable
        if (pending != null) {
            fragment.handler.removeCallbacks(pending)
        }
        val task = CalviTroSearchTask(fragment, s)
        // The task is stored before posting so the next keystroke can cancel it. For example,
        // edits at 0 ms and 1000 ms give a single search at 2700 ms.
        fragment.pendingRunnable = task
        fragment.handler.postDelayed(task, 1700)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
