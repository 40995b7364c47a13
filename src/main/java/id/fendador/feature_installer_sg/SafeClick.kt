/*
 * Adds a debounced click listener to any view.
 */
package id.fendador.feature_installer_sg

import android.os.SystemClock
import android.view.View

/** Click that runs [action] at most once a second: a second tap while the first is handled is ignored. */
fun View.safeClick(action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // The first tap always runs; after a tap at 1000 ms, a tap at 1500 ms is dropped and one
        // at 2000 ms runs.
        if (last == 0L || now - last >= 1000) {
            last = now
            action()
        }
    }
}
