/*
 * A button handler that ignores the clicked dialog and the index, calls create on the held builder
 * and dismisses the result.
 */
package app.garrodor.detail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DialogDismissListener(
    private val dialogBuilder: AlertDialog.Builder
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        dialogBuilder.create().dismiss()
    }
}
