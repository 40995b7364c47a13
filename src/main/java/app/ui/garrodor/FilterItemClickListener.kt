/*
 * Click handler for a filter row. When the clicked view has a context it calls c_2.j, and it then
 * always reports its bound position to the adapter's listener.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class FilterItemClickListener(
    v: View,
    private val adapter: FilterAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp, v)
        }
        adapter.listener.onItemClick(position)
    }
}
