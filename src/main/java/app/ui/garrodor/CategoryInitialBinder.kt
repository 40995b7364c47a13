package app.ui.garrodor

import android.view.View
import app.image.ImageLoadCallback
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao

class CategoryInitialBinder(
    private val dao: CategoryDomainDao,
    private val holder: ServiceCategoryAdapter.CategoryViewHolder
) : ImageLoadCallback {

    override fun onSuccess() {
        // On load success, the icon is shown and the initial text is hidden.
        holder.iconImage.visibility = View.VISIBLE
        holder.initialText.visibility = View.GONE
    }

    override fun onError() {
        // On load failure, a non-null initial replaces the icon with text; a null initial leaves
        // both views unchanged.
        dao.initial?.let {
            holder.iconImage.visibility = View.GONE
            holder.initialText.visibility = View.VISIBLE
            holder.initialText.text = it
        }
    }
}
