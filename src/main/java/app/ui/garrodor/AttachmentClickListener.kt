/*
 * Handles a tap on an attachment row using the position and item fixed when the listener was made.
 * An empty string at position 0 triggers onAddClick, and anything else triggers onPreviewClick
 * with that position and item.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class AttachmentClickListener(
    view: View,
    private val position: Int,
    private val item: String,
    private val adapter: AttachmentAdapter2
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        if (position == 0 && item == "") adapter.listener.onAddClick() else adapter.listener.onPreviewClick(position, item)
    }
}
