/*
 * Handles an activity row click by calling c_2.j when the clicked view has a context, then
 * notifying the adapter's listener.
 */
package ui.adapter

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class ActivityItemClickListener(
    view: View,
    val adapter: ActivityAdapter,
    item: String
): View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) c_2.j(v, ValdevelApp, v)

        adapter.listener.onItemClick()
    }
}
