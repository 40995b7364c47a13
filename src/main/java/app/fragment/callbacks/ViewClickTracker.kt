/*
 * Each click passes the clicked view and the app companion to c_2.j, provided the view has a
 * context.
 */
package app.fragment.callbacks

import android.view.View
import com.valdevel.core.ValdevelApp

class ViewClickTracker(
    view: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.context?.let { androidx.activity.result.c_2.j(view, ValdevelApp.Companion, view) }
    }
}
