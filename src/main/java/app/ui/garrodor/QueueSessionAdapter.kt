/*
 * Shows QueueSessionDomainDao entries as cards with a jamMulai - jamSelesai range and a quota
 * status string, colored by statusAntrian. Strings and colors come from ValdevelApp.application.
 * Each bind attaches a QueueSessionClickListener, which reports the position and item to the
 * onItemClick lambda only for accepted statuses.
 */
package app.ui.garrodor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardPairBinding
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import com.valdevel.core.ValdevelApp
import resources.ColorRes
import resources.StringResources
import app.ticket.network.TicketEndpoints

class QueueSessionAdapter(
    val items: List<QueueSessionDomainDao>,
    val onItemClick: (Int, QueueSessionDomainDao) -> Unit
) : RecyclerView.Adapter<QueueSessionAdapter.QueueSessionViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: QueueSessionViewHolder, position: Int) {

        val data = items[position]
        var cardColor = ColorRes.grey_4
        var textColor = ColorRes.black_1
        // The defaults are a grey card, black text and the quota_available string.
        // SESSION_STATUS_FULL switches to red text and full_quota, and a status of 0 switches to
        // red text and close. SESSION_STATUS_SELECTED switches to a green card with white text but
        // keeps quota_available. A status that matches none of these keeps all the defaults.
        var queueStatus = ValdevelApp.application.getString(StringResources.quota_available)

        if (data.statusAntrian == TicketEndpoints.SESSION_STATUS_FULL) {
            textColor = ColorRes.red_1
            queueStatus = ValdevelApp.application.getString(StringResources.full_quota)
        } else if (data.statusAntrian == 0) {
            textColor = ColorRes.red_1
            queueStatus = ValdevelApp.application.getString(StringResources.close)
        } else if (data.statusAntrian == TicketEndpoints.SESSION_STATUS_SELECTED) {
            cardColor = ColorRes.green_1
            textColor = ColorRes.white_1
        }

        holder.card.setCardBackgroundColor(
            ContextCompat.getColor(ValdevelApp.application, cardColor)
        )
        holder.firstText.setTextColor(
            ContextCompat.getColor(ValdevelApp.application, textColor)
        )
        holder.secondText.setTextColor(
            ContextCompat.getColor(ValdevelApp.application, textColor)
        )

        // Joins the start and end times with a spaced dash, so jamMulai 08:00 and jamSelesai 09:00
        // give 08:00 - 09:00.
        holder.firstText.text = "${data.jamMulai} - ${data.jamSelesai}"
        holder.secondText.text = queueStatus

        holder.card.setOnClickListener(QueueSessionClickListener(holder.card, data, this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueSessionViewHolder {

        return QueueSessionViewHolder(
            CardPairBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    /**
     * The item view is binding.firstCard, while colors and clicks go to the inner binding.card.
     */
    class QueueSessionViewHolder(binding: CardPairBinding) :
        RecyclerView.ViewHolder(binding.firstCard) {
        val card: CardView = binding.card
        val firstText: TextView = binding.firstText
        val secondText: TextView = binding.secondText
    }
}
