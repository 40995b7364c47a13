/*
 * Shows a list of FormBuilderDomainDao items in a RecyclerView, one inflated row each, with the
 * item's description and a per-row click listener. onCreateViewHolder inflates the row and checks
 * that both required child views exist before wrapping them; onBindViewHolder then fills the text
 * and attaches the listener.
 */
package app.formbuilder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import layout.rows.RowViewHolder

class FormBuilderAdapter(val items: ArrayList<FormBuilderDomainDao>, val onItemClick: (Int, FormBuilderDomainDao) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        val root = view as LinearLayout
        // missingId is set before each lookup, so if one fails the thrown message names the first
        // view that was not found.
        var missingId = R.id.tv_answer
        val answer = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (answer != null) {
            missingId = R.id.v_line
            if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                return ItemViewHolder(RowViewHolder(root, root, answer))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val item = items[position]
        holder.description.text = item.description
        // A new listener is attached on every bind, so a recycled row reports the position and
        // item it was last bound to.
        holder.layout.setOnClickListener(ItemClickListener(this, position, item))
    }

    class ItemViewHolder(view: RowViewHolder) : RecyclerView.ViewHolder(view.topRow) {
        val layout: LinearLayout = view.bottomRow
        val description: TextView = view.label
    }
}
