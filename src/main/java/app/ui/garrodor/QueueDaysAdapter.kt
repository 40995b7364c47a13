/*
 * Shows QueueDaysDomainDao entries as cards with month, date and day text, colored by status and
 * spaced by position. Colors are looked up through ValdevelApp.application rather than through the
 * parent view. Each bind attaches a QueueDaysClickListener, which calls the onItemClick lambda
 * with the position and item only for selectable statuses.
 */
package app.ui.garrodor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.QueueDayItemBinding
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import com.valdevel.core.ValdevelApp
import resources.ColorRes
import app.ticket.network.TicketEndpoints
import utils.DimensUtil

class QueueDaysAdapter(
    val items: List<QueueDaysDomainDao>,
    val onItemClick: (Int, QueueDaysDomainDao) -> Unit
) : RecyclerView.Adapter<QueueDaysAdapter.QueueDaysViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: QueueDaysViewHolder, position: Int) {

        val data = items[position]
        // These defaults, a grey card with black text, apply to any status other than full or
        // selected. A full status gives a red card with white text, and a selected status gives a
        // green card with white text.
        var cardColor = ColorRes.grey_4
        var textColor = ColorRes.black_1

        if (data.status == TicketEndpoints.DAY_STATUS_FULL) {
            cardColor = ColorRes.red_1
            textColor = ColorRes.white_1
        } else if (data.status == TicketEndpoints.DAY_STATUS_SELECTED) {
            cardColor = ColorRes.green_1
            textColor = ColorRes.white_1
        }

        // New params are built on every bind, so a recycled card never keeps the margins of its
        // previous position.
        val cardParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val default = DimensUtil.dp(4)
        val padding = DimensUtil.dp(24)

        // The first and last cards get the larger DimensUtil.dp(24) margin on their outer edge and
        // dp(4) on the inner edge, and neighboring cards are separated by two dp(4) margins. A
        // one-item list takes only the first branch, so its right margin is dp(4), not dp(24).
        if (position == 0) {
            cardParams.setMargins(padding, 0, default, 0)
        } else if (position == items.size - 1) {
            cardParams.setMargins(default, 0, padding, 0)
        } else {
            cardParams.setMargins(default, 0, default, 0)
        }

        holder.card.layoutParams = cardParams
        holder.card.setCardBackgroundColor(
            ContextCompat.getColor(ValdevelApp.application, cardColor)
        )
        holder.monthText.setTextColor(
            ContextCompat.getColor(ValdevelApp.application, textColor)
        )
        holder.dateText.setTextColor(
            ContextCompat.getColor(ValdevelApp.application, textColor)
        )
        holder.dayText.setTextColor(
            ContextCompat.getColor(ValdevelApp.application, textColor)
        )

        holder.monthText.text = data.month
        holder.dateText.text = data.date
        holder.dayText.text = data.days

        // The position captured here at bind time is passed unchanged to onItemClick.
        holder.card.setOnClickListener(QueueDaysClickListener(holder.card, data, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueDaysViewHolder {

        return QueueDaysViewHolder(
            QueueDayItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    class QueueDaysViewHolder(binding: QueueDayItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val card: CardView = binding.card
        val monthText: TextView = binding.monthText
        val dateText: TextView = binding.dateText
        val dayText: TextView = binding.dayText
    }
}
