/*
 * Handles the delete click in the media viewer, so the viewer closes and resetAction runs only
 * when the media may be edited.
 */
package basefeature

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valdevel.component_base_feature.BaseAppFragment

/**
 * Delete button of the media viewer: when the media may be edited, closes the viewer and runs [resetAction].
 */
class DeleteMediaClickListener(
    private val isEditable: Boolean,
    private val fragment: BaseAppFragment,
    private val resetAction: () -> Unit,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // When editing is not allowed, the click does nothing and the dialog stays open.
        if (isEditable) {
            // The dialog is dismissed before resetAction runs.
            dialog.dismiss()
            resetAction()
        }
    }
}
