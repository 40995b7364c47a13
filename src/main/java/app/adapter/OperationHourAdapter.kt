/*
 * Lists operating hours, one row per entry with the day and its description. The hour text is
 * coloured black_2 when the entry's status equals ServiceConfig.KIND_DEFAULT, and red_2 otherwise.
 * The list is read-only here. Rows come from item_operational_hour, whose day and hour views are
 * looked up and wrapped in a HeaderBinding. A missing view fails at creation with a
 * NullPointerException that names it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.OperationHourDomainDao
import androidx.viewbinding.ViewBindings
import d0.ColorCompat
import app.fragment.callbacks.ColorRes
import app.config.ServiceConfig
import p6.R
import app.ui.layouts.HeaderBinding

class OperationHourAdapter(val hours: List<OperationHourDomainDao>): RecyclerView.Adapter<OperationHourAdapter.OperationHourViewHolder>() {
    override fun getItemCount(): Int {
        return hours.size
    }
    
    override fun onBindViewHolder(holder: OperationHourViewHolder, position: Int) {
        val item = hours[position]
        // The fields hari and description are shown as they are, with no formatting.
        holder.dayText.text = item.hari
        holder.hourText.text = item.description
        // Both branches set a colour, so a recycled row never keeps the colour of the entry it
        // showed before.
        if (item.status == ServiceConfig.KIND_DEFAULT) {
            holder.hourText.setTextColor(ColorCompat.ColorResolver.getColor(ValdevelApp.getApplication(), ColorRes.black_2))
        } else {
            holder.hourText.setTextColor(ColorCompat.ColorResolver.getColor(ValdevelApp.getApplication(), ColorRes.red_2))
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationHourViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_operational_hour, parent, false)
        // holds the id looked up last, which names the missing view on failure
        var missingId = R.id.tv_day
        val day = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (day != null) {
            missingId = R.id.tv_hour
            val hour = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (hour != null) {
                // The root is cast to LinearLayout only after both text views are found, so a
                // missing view is reported before a wrong root type.
                val binding = HeaderBinding(view as LinearLayout, day, hour)
                return OperationHourViewHolder(binding)
            }
        }
        // missingId still holds the id of the lookup that returned null, tv_day or tv_hour.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    /**
     * The views are copied from the binding once, so each bind reuses them without looking them up
     * again.
     */
    class OperationHourViewHolder(binding: HeaderBinding): RecyclerView.ViewHolder(binding.wrapper) {
        val dayText: TextView = binding.titleText
        val hourText: TextView = binding.subtitleText
    }
}
