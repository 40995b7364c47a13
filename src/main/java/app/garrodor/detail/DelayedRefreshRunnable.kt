/*
 * The delayed step that ElementValueChangeLambda posts: it drops the fragment's pending callback
 * from the handler, then reloads the form builder.
 */
package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class DelayedRefreshRunnable(
    private val fragment: DetailMyRequestFragment
) : Runnable {
    override fun run() {
        // The snapshot keeps the null check and removeCallbacks on the same value.
        val pendingRunnableSnapshot = fragment.pendingRunnable
        if (pendingRunnableSnapshot != null) {
            fragment.pendingHandler.removeCallbacks(pendingRunnableSnapshot)
        }
        fragment.loadFormBuilder()
    }
}
