/*
 * Both members forward to the wrapped Dialog: isShowing gives visibility and dismiss does the
 * hiding.
 */
package sheet

import android.app.Dialog

/**
 * The operating-hours sheet a screen keeps while it is open; back closes it first.
 */
class OperationalHourSheet(private val dialog: Dialog) {
    val isSheetVisible: Boolean get() = dialog.isShowing

    fun hide() = dialog.dismiss()
}
