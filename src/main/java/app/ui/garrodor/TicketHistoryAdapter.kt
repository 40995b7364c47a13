/*
 * A read-only list of TicketHistoryDomainDao entries, each showing dinas, jabatan and a formatted
 * createdAt. No click handling is attached to any row.
 */
package app.ui.garrodor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeInfoBinding
import co.id.valdevel.domain_garrodor.data.TicketHistoryDomainDao
import app.helper.DateFormatter

class TicketHistoryAdapter(
    val items: List<TicketHistoryDomainDao>
) : RecyclerView.Adapter<TicketHistoryAdapter.TicketHistoryViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TicketHistoryViewHolder, position: Int) {

        val data = items[position]

        holder.tvOfficerDivision.text = data.dinas
        holder.tvOfficerJob.text = data.jabatan
        // The pattern dd-MMMM-yyyy HH:mm:ss includes the time to the second, unlike the date-only
        // pattern used for notifications.
        holder.tvDate.text = DateFormatter.format(data.createdAt, "dd-MMMM-yyyy HH:mm:ss")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHistoryViewHolder {

        return TicketHistoryViewHolder(
            RelativeInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    /**
     * Maps the officer division, officer job and date views of RelativeInfoBinding to the three
     * fields bound above.
     */
    class TicketHistoryViewHolder(binding: RelativeInfoBinding) :
        RecyclerView.ViewHolder(binding.rootLayout) {
        val tvOfficerDivision: TextView = binding.tvOfficerDivision
        val tvOfficerJob: TextView = binding.tvOfficerJob
        val tvDate: TextView = binding.tvDate
    }
}
