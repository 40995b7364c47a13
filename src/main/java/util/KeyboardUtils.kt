package util

import android.view.View
import com.valdevel.core.ValdevelApp

/**
 * Keyboard handling around a button that is locked while its action runs.
 */
object KeyboardUtils {
    /** Before the action: the soft keyboard goes away. */
    fun beforeClick(view: View) = ValdevelApp.hideKeyboard(view)

    /** After the lock: nothing to restore, the keyboard stays hidden until a field is tapped. */
    fun afterClick(view: View) {}
}
