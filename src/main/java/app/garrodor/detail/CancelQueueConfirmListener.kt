package app.garrodor.detail

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class CancelQueueConfirmListener(
    private val fragment: DetailMyRequestFragment,
    private val dialogBuilder: AlertDialog.Builder
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // The positive choice cancels the queue; the dialog and button index arguments are
        // unused.
        fragment.cancelQueue()
        dialogBuilder.create().dismiss()
    }
}
