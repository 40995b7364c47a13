/*
 * Cancels the fragment's queued pendingRefresh on its main handler, then calls
 * setupSpinnerObserver.
 */
package com.valdevel.telnevia.ui.group

class GroupFormRefresher(private val formFragment: GroupFormFragment) : Runnable {
    override fun run() {
        val handler = formFragment.pendingRefresh
        if (handler != null) {
            formFragment.mainHandler.removeCallbacks(handler)
        }
        formFragment.setupSpinnerObserver()
    }
}
