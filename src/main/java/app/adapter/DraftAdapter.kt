/*
 * Shows a mutable list of drafts in a RecyclerView, one row per draft with its service name and
 * last-update time. A tap on a row goes through DraftClickListener to the OnDraftClickListener
 * passed to the constructor. Rows are built by inflating item_draft and checking that its two text
 * views exist. The views are then wrapped in a StatsRowBinding, and the view holder copies its
 * fields from that binding.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.domain_common.data.DraftDomainDao
import androidx.viewbinding.ViewBindings
import app.helper.DateFormatter
import p6.R
import app.ui.layouts.StatsRowBinding

class DraftAdapter(val listener: OnDraftClickListener, val drafts: MutableList<DraftDomainDao>): RecyclerView.Adapter<DraftAdapter.DraftViewHolder>() {
    
    override fun getItemCount(): Int {
        // The list is read live, so a change to drafts shows on screen only after a matching
        // notify call on this adapter.
        return drafts.size
    }
    
    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val item = drafts[position]
        holder.titleText.text = item.serviceName
        // The pattern gives a two-digit day, the short month name, a four-digit year and 24-hour
        // hour:minute.
        holder.dateText.text = DateFormatter.formatDate(item.updatedAt, "dd MMM yyyy HH:mm")
        // The tag is rewritten on every bind, so a recycled row always carries the service id of
        // the draft it currently shows.
        holder.containerRoot.tag = "adapter draft ${item.serviceId}"
        // A new listener is made on each bind, so a tap reports the draft now bound to this row
        // and not one from an earlier use of the recycled view.
        holder.containerRoot.setOnClickListener(DraftClickListener(holder.containerRoot, this, item))
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_draft, parent, false)
        // The root of item_draft must be a LinearLayout; any other root type throws
        // ClassCastException here, before either lookup runs.
        val layout = view as LinearLayout
        // holds the id looked up last, which names the missing view on failure
        var missingId = R.id.tv_service_type
        val serviceType = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (serviceType != null) {
            missingId = R.id.tv_task_number
            val taskNumber = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (taskNumber != null) {
                val binding = StatsRowBinding(layout, layout, serviceType, taskNumber)
                return DraftViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null, so the layout error is reported with the
        // resource name when the row is first created.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    /**
     * The views are read from the binding once, when the holder is created, so each bind reuses
     * them without looking them up again.
     */
    class DraftViewHolder(binding: StatsRowBinding): RecyclerView.ViewHolder(binding.rootLayout) {
        val titleText: TextView = binding.titleView
        val dateText: TextView = binding.subtitleView
        val containerRoot: LinearLayout = binding.footer
    }
    
    /**
     * Implemented by the owner of the list, which receives the draft of the tapped row.
     */
    interface OnDraftClickListener {
        fun onDraftClick(draft: DraftDomainDao)
    }
}
