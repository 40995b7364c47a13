/*
 * Handles a tap on a session card. It calls c_2.j when the view has a context, then forwards the
 * position and item to the adapter's onItemClick only for SESSION_STATUS_AVAILABLE or
 * SESSION_STATUS_SELECTED. A status that the adapter shows with default colors but that equals
 * neither constant still displays quota_available, yet nothing happens when it is tapped.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import co.id.valdevel.domain_garrodor.data.QueueSessionDomainDao
import com.valdevel.core.ValdevelApp
import app.ticket.network.TicketEndpoints

class QueueSessionClickListener(
    v: View,
    private val session: QueueSessionDomainDao,
    private val adapter: QueueSessionAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp, v)
        }
        if (
            session.statusAntrian == TicketEndpoints.SESSION_STATUS_AVAILABLE ||
            session.statusAntrian == TicketEndpoints.SESSION_STATUS_SELECTED
        ) {
            adapter.onItemClick(position, session)
        }
    }
}
