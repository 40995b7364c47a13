/*
 * Click listener for a dialog's positive button: it closes the dialog, then hands a fixed web
 * address to whichever app opens ACTION_VIEW links.
 */
package group

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.valdevel.feature_utils.ui.localGovt.CalviTroFragment

/**
 * Positive button of the picker's "area not found" dialog: opens the request form for a new area,
 * the same form as the picker's empty-state button.
 */
class SubmitDialogListener(
    private val kind: Int,
    private val builder: AlertDialog.Builder,
    private val fragment: CalviTroFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Closing first leaves no dialog behind when the user comes back from the form.
        dialog.dismiss()
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://forms.gle/YOUR_FORM_ID")))
    }
}
