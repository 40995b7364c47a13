/*
 * Wraps a click action in a debounce. Its last-click time lives in the listener's closure, so each
 * view gets its own.
 */
package com.valdevel.core

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a second click within half a second. */
fun View.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // 0 means no click yet. For example, clicks at 1000 and 1300 ms run once, and a click at
        // 1500 ms runs again.
        if (lastClick == 0L || now - lastClick >= 500L) {
            lastClick = now
            action(view)
        }
    }
}
