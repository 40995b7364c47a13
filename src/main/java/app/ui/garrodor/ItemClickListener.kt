/*
 * Handles clicks on a whole category row. If the view has a context it first calls c_2.j, then
 * passes its category to the adapter listener's onItemClick.
 */
package app.ui.garrodor

import androidx.activity.result.c_2
import android.view.View
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.core.ValdevelApp

class ItemClickListener(
    itemView: View,
    private val adapter: ServiceCategoryAdapter,
    private val category: CategoryDomainDao
): View.OnClickListener {
    override fun onClick(view: View) {
        if(view.context != null) c_2.j(view, ValdevelApp.Companion, view)
        adapter.listener.onItemClick(category)
    }
}
