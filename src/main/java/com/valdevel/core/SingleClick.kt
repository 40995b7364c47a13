package com.valdevel.core

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a second tap within 600 ms (no double submit); a null view is left alone.
 */
fun View?.setOnSingleClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    this?.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick > 0 && now - lastClick < 600) return@setOnClickListener
        lastClick = now
        action(it)
    }
}
