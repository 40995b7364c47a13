/*
 * Handles a tap on a day card. It calls c_2.j when the view has a context, then forwards the
 * position and item to the adapter's onItemClick only when status is 0 or DAY_STATUS_SELECTED. Any
 * other status value is ignored, so tapping such a card has no further effect.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import co.id.valdevel.domain_garrodor.data.QueueDaysDomainDao
import com.valdevel.core.ValdevelApp
import app.ticket.network.TicketEndpoints

class QueueDaysClickListener(
    v: View,
    private val session: QueueDaysDomainDao,
    private val adapter: QueueDaysAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (v.context != null) {
            c_2.j(v, ValdevelApp, v)
        }
        if (
            session.status == 0 ||
            session.status == TicketEndpoints.DAY_STATUS_SELECTED
        ) {
            adapter.onItemClick(position, session)
        }
    }
}
