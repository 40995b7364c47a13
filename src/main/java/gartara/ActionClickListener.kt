/*
 * Forwards a click to the adapter's listener. Before that, it passes the clicked view to c_2.j
 * whenever the view has a context.
 */
package gartara

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.component_base_feature.cameraExpert.CameraExpertAdapter
import com.valdevel.core.ValdevelApp

class ActionClickListener(
    view: View,
    private val requestCode: Int,
    private val requestValue: String,
    private val presenter: CameraExpertAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        if (context != null) {
            c_2.j(view, ValdevelApp.ValdevelAnimation, view)
        }

        // Only code 0 with an empty value calls onAddClicked. Any other pair, such as 0 with "x",
        // goes to onItemSelected.
        if (requestCode == 0 && requestValue == "") {
            presenter.listener.onAddClicked()
        } else {
            presenter.listener.onItemSelected(requestCode, requestValue)

        }
    }

}
