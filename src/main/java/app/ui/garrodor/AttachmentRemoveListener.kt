/*
 * Handles a tap on an attachment's close icon by calling the adapter listener's onRemoveClick,
 * which receives neither the item nor its position.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class AttachmentRemoveListener(
    view: View,
    private val adapter: AttachmentAdapter2,
    item: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        adapter.listener.onRemoveClick()
    }
}
