/*
 * Shows a list of local governments in a RecyclerView, one inflated row per entry showing the
 * entry's name, and hands taps on a row to the Listener given at construction. The row count and
 * each position come straight from the list passed in, so that list decides what every row shows.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.core.ValdevelApp
import com.valdevel.core.utils.LocalGovtDomainDao
import com.valdevel.feature_utils.databinding.ItemLocalGovtBinding

/**
 * One row per local government (its name); a tap hands the row's area to the listener.
 */
class LocalGovAdapter(
    private val listener: Listener,
    private val items: List<LocalGovtDomainDao>
) : RecyclerView.Adapter<LocalGovAdapter.ViewHolder>() {

    interface Listener {
        fun onClick(item: LocalGovtDomainDao)
    }

    class ViewHolder(val binding: ItemLocalGovtBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLocalGovtBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvLocalGovtName.text = item.name
        // The click listener is replaced on every bind, so a recycled row always reports the entry
        // it shows now, not an earlier one. ValdevelApp.clickEffect runs on the tapped view before
        // the listener is called.
        holder.binding.root.setOnClickListener { v ->
            ValdevelApp.clickEffect(v)
            listener.onClick(item)
        }
    }
}
