/*
 * A click handler that has the fragment save its QR image after the context check on the clicked
 * view.
 */
package app.garrodor.detail

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class FragmentActionClickListener(
    view: View,
    private val fragment: DetailMyRequestFragment
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        if (clickedView.context != null) {
            c_2.j(clickedView, ValdevelApp, clickedView)
        }
        fragment.saveQrImage()
    }
}
