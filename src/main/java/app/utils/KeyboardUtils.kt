package app.utils

import android.widget.EditText

/**
 * Keyboard and input helpers of the forms.
 */
object KeyboardUtils {
    /** Makes the field read-only: it shows its text but takes no focus and no typing. */
    fun disableEditing(editText: EditText) {
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isCursorVisible = false
        editText.keyListener = null
    }
}
