/*
 * Lists NotificationDomainDao entries with title, date and description, and marks each as read or
 * unread with an icon. Each bind attaches a NotificationClickListener that holds that row's item.
 * The listener forwards to the adapter's NotificationListener only for items that have a link.
 */
package app.ui.garrodor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding
import co.id.valdevel.domain_garrodor.data.NotificationDomainDao
import app.helper.DateFormatter
import resources.DrawableResources
import app.ticket.network.TicketEndpoints

class NotificationAdapter(
    val items: List<NotificationDomainDao>,
    val listener: NotificationListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        val data = items[position]

        holder.tvTitle.text = data.title
        // createdAt is passed to DateFormatter with the pattern dd MMM yyyy, which gives a day, a
        // short month and a four-digit year.
        holder.tvDate.text = DateFormatter.format(data.createdAt, "dd MMM yyyy")
        holder.tvDescription.text = data.description
        holder.container.setOnClickListener(NotificationClickListener(holder.container, data, this))

        // The read icon is used only when isRead equals TicketEndpoints.defaultViewMode, and every
        // other value shows the unread icon. Both branches set an image so that a recycled row
        // never keeps the icon of an earlier item.
        if (data.isRead == TicketEndpoints.defaultViewMode) {
            holder.ivIsread.setImageResource(DrawableResources.ic_message_read)
        } else {
            holder.ivIsread.setImageResource(DrawableResources.ic_message_unread)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {

        return NotificationViewHolder(
            NotificationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    class NotificationViewHolder(binding: NotificationItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val container: LinearLayout = binding.container
        val tvTitle: TextView = binding.tvTitle
        val tvDate: TextView = binding.tvDate
        val tvDescription: TextView = binding.tvDescription
        val ivIsread: ImageView = binding.ivIsread
    }

    interface NotificationListener {
        /**
         * Called with the tapped notification, and only when its link is non-empty.
         */
        fun onLinkClick(notif: NotificationDomainDao)
    }
}
