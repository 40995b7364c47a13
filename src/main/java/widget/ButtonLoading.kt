/*
 * Only the alpha changes: show sets half opacity and hide restores full opacity, while clicks stay
 * enabled throughout.
 */
package widget

import android.view.View

/** A button's busy look while its request runs: dimmed, then back. */
object ButtonLoading {
    @JvmStatic
    fun show(view: View) {
        view.alpha = 0.5f
    }

    @JvmStatic
    fun hide(view: View) {
        view.alpha = 1f
    }
}
