/*
 * Shows a yes/no confirmation before cancelling the queue. The same builder goes to both button
 * listeners: yes runs CancelQueueConfirmListener, which calls the fragment's cancelQueue, and no
 * runs DialogDismissListener.
 */
package app.garrodor.detail

import android.view.View
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.R
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class CancelQueueClickListener(
    view: View,
    private val fragment: DetailMyRequestFragment
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        if (clickedView.context != null) {
            c_2.j(clickedView, ValdevelApp, clickedView)
        }
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
        dialogBuilder.setMessage(fragment.getString(R.string.cancel_queue_question))
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(
            fragment.getString(R.string.yes),
            CancelQueueConfirmListener(fragment, dialogBuilder)
        )
        dialogBuilder.setNegativeButton(
            fragment.getString(R.string.no),
            DialogDismissListener(dialogBuilder)
        )
        // create is called only after both buttons are set, because the dialog takes the builder's
        // settings as they are at that moment.
        val dialog = dialogBuilder.create()
        // Taps outside the dialog do not close it, while setCancelable(true) still lets the back
        // key close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
