/*
 * Click listener for a dialog's positive button: it closes the dialog, then hands a fixed web
 * address to whichever app opens ACTION_VIEW links.
 */
package dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.valdevel.feature_utils.ui.localGovt.SelectMainCalviTroFragment

/**
 * Positive button of the main-area "area not found" dialog: opens the same request form as the
 * empty-state button (OpenFormClickListener).
 */
class DialogSubmitClickListener(
    private val kind: Int,
    private val builder: AlertDialog.Builder,
    private val fragment: SelectMainCalviTroFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Closing first leaves no dialog behind when the user comes back from the form.
        dialog.dismiss()
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://forms.example/local-gov-request")))
    }
}
