/*
 * Cancels the fragment's pending delayed runnable on its main handler, then re-observes the
 * builder data.
 */
package app.group

import com.valdevel.telnevia.ui.group.GroupDetailFragment

class GroupDetailResetRunnable(private val fragment: GroupDetailFragment) : Runnable {
    override fun run() {
        fragment.delayedRunnable?.let { fragment.mainHandler.removeCallbacks(it) }
        fragment.observeBuilderData()
    }
}
