package constants

import app.ticket.network.TicketEndpoints

/** Queue values the request screen compares against. */
object LoketConstants {
    /** A queue day anyone may still book (DaysFetchCoroutine leaves open days at 0). */
    const val QUEUE_DAY_OPEN = 0

    /** A session taken at once, without choosing: the one open session with quota left. */
    const val QUEUE_TYPE_DIRECT = TicketEndpoints.SESSION_STATUS_AVAILABLE
}
