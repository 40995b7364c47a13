/*
 * Click handler for the remove button. It calls c_2.j when the view has a context, then calls
 * onRemove on the adapter's listener without any position.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class FilterRemoveClickListener(
    v: View,
    private val adapter: FilterAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp, v)
        }
        adapter.listener.onRemove()
    }
}
