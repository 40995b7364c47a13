/*
 * Forwards a tap on a ticket row to the adapter's TicketClickListener, passing the ticket that was
 * bound when the listener was made.
 */
package app.ui.garrodor

import android.view.View
import androidx.activity.result.c_2
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.core.ValdevelApp

class TicketItemClickListener(
    view: View,
    private val adapter: TicketAdapter,
    private val ticket: TicketDomainDao
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        adapter.listener.onTicketClick(ticket)
    }
}
