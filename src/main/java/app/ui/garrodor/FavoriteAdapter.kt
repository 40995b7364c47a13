/*
 * Shows favourites as two-line rows and reports the tapped item to the FavoriteListener through
 * FavoriteClickListener. The item list given at construction is read directly for both the count
 * and binding. onCreateViewHolder requires two text views and a line view; the line view is
 * checked for presence but not kept.
 */
package app.ui.garrodor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.InfoPanelBinding
import com.valdevel.domain_common.data.FavoriteDomainDao
import garrodor.IdRes
import garrodor.LayoutResources

class FavoriteAdapter(val listener: FavoriteListener,
                      val items: List<FavoriteDomainDao>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface FavoriteListener {
        fun onFavoriteClick(value: FavoriteDomainDao)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as FavoriteViewHolder
        val v = items[position]
        // value goes into the view that the binding calls secondText (tv_service_type), and name
        // goes into firstText (tv_service_desc).
        vh.serviceNameView.text = v.value
        vh.kabkotNameView.text = v.name
        // The tag is the fixed prefix followed by the key; for example, key 7 gives "adapter
        // favorite 7".
        vh.layout.tag = "adapter favorite " + v.key
        vh.layout.setOnClickListener(FavoriteClickListener(vh.layout, this, v))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutResources.item_favorite,
                parent, false
            )
        val layout = view as LinearLayout
        // Each lookup first reassigns id so the failure path can name the missing child view.
        var id = IdRes.tv_service_desc
        val firstText = ViewBindings.findChildViewById<TextView>(view, id)
        if (firstText != null) {
            id = IdRes.tv_service_type
            val secondText = ViewBindings.findChildViewById<TextView>(view, id)
            if (secondText != null) {
                id = IdRes.v_line
                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                    // The root LinearLayout fills both layout slots, so the holder's root and its
                    // click target are the same view.
                    val binding = InfoPanelBinding(layout, layout, firstText, secondText)
                    return FavoriteViewHolder(binding)
                }
            }
        }
        // id now names the first required child view that was not found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class FavoriteViewHolder(binding: InfoPanelBinding)
        : RecyclerView.ViewHolder(binding.firstLayout) {
        val kabkotNameView = binding.firstText
        val serviceNameView = binding.secondText
        val layout = binding.secondLayout
    }

    companion object
}
