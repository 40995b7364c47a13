/*
 * Passes the clicked view to c_2.j when it has a context. It then tells the adapter's listener to
 * remove the item at the position given at construction.
 */
package gartara

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.component_base_feature.cameraExpert.CameraExpertAdapter
import com.valdevel.core.ValdevelApp

class ItemClickListener(
    view: View,
    private val presenter: CameraExpertAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        val context = view.context
        if (context != null) {
            c_2.j(view, ValdevelApp.ValdevelAnimation, view)
        }

        presenter.listener.onItemRemoved(position)
    }

}
