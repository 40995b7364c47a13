/*
 * Each call keeps its own lastClick, which the listener captures.
 */
package com.valdevel.feature_utils.ui.localGovt

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a second tap within a second of the first.
 */
fun View.clickWithDebounce(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With taps at 5000, 5600 and 6000 ms, the first and third run, since 600 < 1000.
        if (now - lastClick >= 1000L) {
            lastClick = now
            action()
        }
    }
}
