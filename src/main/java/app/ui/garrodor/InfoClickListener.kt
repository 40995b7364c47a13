package app.ui.garrodor

import android.view.View
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.core.ValdevelApp

class InfoClickListener(
    itemView: View,
    private val adapter: ServiceCategoryAdapter,
    private val category: CategoryDomainDao
): View.OnClickListener {
    /**
     * Closes the keyboard first when the view has a context, then reports the category.
     */
    override fun onClick(view: View) {
        if(view.context != null) closeKeyboard(view, ValdevelApp.Companion, view)
        adapter.listener.onInfoClick(category)
    }
}
