package app.ui

import android.view.View
import com.valdevel.core.ValdevelApp

/**
 * Keyboard handling around a button that is locked while its action runs.
 */
object KeyboardUtils {
    /** The button is locked: the soft keyboard goes away. */
    fun lock(view: View) = ValdevelApp.hideKeyboard(view)

    /** The button is unlocked: nothing to restore, the keyboard stays hidden until a field is tapped. */
    fun unlock(view: View) {}
}
