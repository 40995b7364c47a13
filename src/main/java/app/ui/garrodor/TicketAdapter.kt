/*
 * Renders a fixed list of tickets, handed over at construction, as RecyclerView rows.
 * onCreateViewHolder inflates and checks the row layout. onBindViewHolder sets the background,
 * typeface, status badge and optional description from each ticket, resetting state that reused
 * holders carry over. A tap on a row reaches TicketClickListener through a TicketItemClickListener
 * that holds the bound ticket.
 */
package app.ui.garrodor

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.binding.ItemTaskBinding
import app.ticket.network.TicketEndpoints as AppConfig
import app.helper.DateFormatter
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.core.ValdevelApp

class TicketAdapter(
    val listener: TicketAdapter.TicketClickListener,
    private val tickets: List<TicketDomainDao>
) : RecyclerView.Adapter<TicketAdapter.TicketViewHolder>() {

    interface TicketClickListener {
        fun onTicketClick(ticket: TicketDomainDao)
    }

    class TicketViewHolder(binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        val root = binding.layout
        val tvTicketNumber = binding.tvTaskNumber
        val tvCategory = binding.tvServiceType
        val tvStatus = binding.tvStatus
        val tvDescription = binding.tvDescription
    }

    override fun getItemCount(): Int = tickets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false)
        val layout = view as LinearLayout
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.tv_description
        val tvDescription = ViewBindings.findChildViewById<TextView>(view, id)
        if (tvDescription != null) {
            id = R.id.tv_service_type
            val tvServiceType = ViewBindings.findChildViewById<TextView>(view, id)
            if (tvServiceType != null) {
                id = R.id.tv_status
                val tvStatus = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvStatus != null) {
                    id = R.id.tv_task_number
                    val tvTaskNumber = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvTaskNumber != null) {
                        val binding = ItemTaskBinding(layout, layout, tvDescription, tvServiceType, tvStatus, tvTaskNumber)
                        return TicketViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup failed; id holds the resource id of the first child that was
        // missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {

        val data = tickets[position]
        val application = ValdevelApp.getApplication()

        // Tickets whose isRead equals AppConfig.defaultSortOrder get a grey_4 background and a
        // normal typeface below; all others get white_1 and bold.
        val color = if (data.isRead == AppConfig.defaultSortOrder) R.color.grey_4 else R.color.white_1
        holder.root.setBackgroundColor(application.getColor(color))

        // Builds the row header from the ticket number, a bullet and the creation time in the
        // pattern below.
        val dateObject = DateFormatter.format(data.createdAt, "dd MMM yyyy . HH:mm")
        holder.tvTicketNumber.text = "${data.ticketNumber} • $dateObject"

        holder.tvCategory.apply {
            text = data.category
            setTypeface(typeface, if (data.isRead == AppConfig.defaultSortOrder) Typeface.NORMAL else Typeface.BOLD)
        }

        // Purple is the default. It is kept by status 0 and by any code without a branch, such as
        // 4, which also shows the new label.
        var bgColor = R.color.purple_3
        var textColor = R.color.purple_5
        val strStatus = when (data.status) {
            0 -> { application.getString(R.string.new_) }
            1 -> {
                bgColor = R.color.blue_3
                textColor = R.color.blue_6
                application.getString(R.string.process)
            }
            2 -> {
                bgColor = R.color.green_2
                textColor = R.color.green_5
                application.getString(R.string.approved)
            }
            3 -> {
                bgColor = R.color.red_1
                textColor = R.color.red_4
                application.getString(R.string.rejected)
            }
            5 -> {
                bgColor = R.color.yellow_1
                textColor = R.color.yellow_4
                application.getString(R.string.checkin)
            }
            6 -> {
                bgColor = R.color.red_1
                textColor = R.color.red_4
                application.getString(R.string.cancel)
            }
            else -> { application.getString(R.string.new_) }
        }
        // The colors are applied as chosen above. For example, status 2 gives text color green_2,
        // a green_5 tint and the approved label.
        holder.tvStatus.apply {
            setTextColor(application.getColor(bgColor))
            backgroundTintList = application.getColorStateList(textColor)
            text = strStatus
        }

        holder.tvDescription.apply {
            // Hidden first so that a reused holder doesn't keep a previous ticket's description
            // when this ticket's description is null.
            visibility = View.GONE
            data.descriptionOnList?.let {
                visibility = View.VISIBLE
                text = it
            }
        }

        holder.root.apply {
            // Each row's tag holds a fixed prefix followed by the ticket number.
            tag = "adapter selectticket ${data.ticketNumber}"
            // A new listener is made on each bind, so it always holds the ticket currently shown
            // in this row.
            setOnClickListener(TicketItemClickListener(holder.root, this@TicketAdapter, data))
        }
    }
}
