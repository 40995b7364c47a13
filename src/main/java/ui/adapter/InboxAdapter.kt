/*
 * Shows a RecyclerView of inbox rows, one per string in items, and routes row clicks to the
 * supplied listener through InboxItemClickListener. Each bind fills the cached InboxViewHolder
 * views with a position-based title and a fixed description and date; the item string is only
 * passed to the click listener's constructor.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInboxBinding
import com.valdevel.core.ValdevelApp

class InboxAdapter(
    val listener: OnInboxItemClickListener,
    val items: List<String>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnInboxItemClickListener {
        fun onItemClick()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as InboxViewHolder
        val item = items[position]
        ValdevelApp.appContext()

        val unreadIcon = holder.unreadIcon

        // The icon is hidden on every bind before even positions show it again, so recycled rows
        // don't keep it; position 4 shows it, position 5 doesn't.
        unreadIcon.visibility = View.GONE
        // Titles follow the row index, so position 3 gives "test 3".
        holder.titleText.text = "test $position"
        holder.descText.text = "lorem ipsum dolor sit amet consectetur adipisicing elit lorem ipsum dolor sit amet consectetur adipisicing elit"
        holder.dateTimeText.text = "Feb 14 2020 . 08:59"

        if (position % 2 == 0) {
            unreadIcon.visibility = View.VISIBLE
        }

        val root = holder.root
        root.setOnClickListener(InboxItemClickListener(root, this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemInboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InboxViewHolder(binding)
    }

    class InboxViewHolder(binding: ItemInboxBinding): RecyclerView.ViewHolder(binding.root) {
        val root = binding.inboxMain
        val unreadIcon = binding.ivInboxUnread
        val titleText = binding.tvInboxTitle
        val descText = binding.tvInboxDesc
        val dateTimeText = binding.tvInboxDateTime
    }

}
