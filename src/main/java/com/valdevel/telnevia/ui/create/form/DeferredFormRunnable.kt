package com.valdevel.telnevia.ui.create.form

/**
 * Cancels the pending delayed callback, then starts observing the form areas.
 */
class DeferredFormRunnable(
    private val fragment: CreateMyRequestFragment
) : Runnable {

    override fun run() {
        // The pending delayed callback is removed so observeAreas does not run twice.
        fragment.delayedRunnable?.let { fragment.mainHandler2.removeCallbacks(it) }
        fragment.loadSpinnerBuilder()
    }
}
