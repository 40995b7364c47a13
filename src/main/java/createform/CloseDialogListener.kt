/*
 * Dismisses the clicked dialog whatever button index arrives in which, so the same listener can
 * serve any button.
 */
package createform

import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Negative button of the "area not found" dialog: closes it.
 */
class CloseDialogListener(private val builder: AlertDialog.Builder, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
