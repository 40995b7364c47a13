/*
 * Shows a list of OpdDomainDao rows by their opdKabupatenKotaName, styles the last row apart from
 * the others, and hands taps to a FilterListener. onCreateViewHolder inflates FilterItemBinding
 * and stores the parent's context in the adapter. onBindViewHolder then uses that context to
 * resolve colors, so a bind depends on an earlier create. Each bind attaches a new
 * FilterItemClickListener and FilterRemoveClickListener, and both call back through the adapter's
 * listener.
 */
package app.ui.garrodor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilterItemBinding
import co.id.valdevel.domain_garrodor.data.OpdDomainDao
import app.formbuilder.AppColorRes

class FilterAdapter(
    val listener: FilterListener,
    val items: List<OpdDomainDao>
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    /**
     * Set in onCreateViewHolder. Because it is lateinit, reading it before any view holder has
     * been created throws.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {

        val data = items[position]
        val finalPosition = position
        val lastPosition = itemCount - 1

        holder.nameText.text = data.opdKabupatenKotaName

        val context = this.context
        var textColor = AppColorRes.green_1
        val divider = holder.dividerView
        val delete = holder.removeButton

        // The last row gets green text and no divider, and shows a remove button only when the
        // list has more than one row. With three rows, rows 0 and 1 get black text and dividers,
        // and row 2 gets the button. With one row, row 0 is last but the button stays hidden.
        if (finalPosition == lastPosition) {
            if (itemCount > 1) {
                delete.visibility = View.VISIBLE
            } else {
                delete.visibility = View.GONE
            }
            divider.visibility = View.GONE

        } else {
            textColor = AppColorRes.black_3
            delete.visibility = View.GONE
            divider.visibility = View.VISIBLE
        }

        holder.nameText.setTextColor(
            ContextCompat.getColor(context, textColor)
        )

        // onItemClick receives the position captured here at bind time. onRemove receives no
        // position.
        delete.setOnClickListener(FilterRemoveClickListener(delete, this))
        holder.container.setOnClickListener(
            FilterItemClickListener(holder.container, this, finalPosition)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {

        return FilterViewHolder(
            FilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ).apply {
            // Inside apply, context resolves to the adapter's lateinit field, because the view
            // holder has no property of that name.
            context = parent.context
        }
    }

    class FilterViewHolder(binding: FilterItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val container: LinearLayout = binding.container
        val nameText: TextView = binding.nameText
        val dividerView: TextView = binding.dividerView
        val removeButton: ImageView = binding.removeButton
    }

    interface FilterListener {
        fun onItemClick(position: Int)
        fun onRemove()
    }
}
