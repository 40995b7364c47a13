/*
 * Signs the seeded citizen in and opens the my-requests screen, which must list the seeded ticket.
 * After a ticket is made through the backend, a pull-to-refresh must show exactly two distinct
 * ticket numbers, and a search that matches nothing must show the empty-request text.
 */
package id.fendador.agam.service

import android.widget.EditText
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The citizen's requests, refreshed and searched. */
class MyRequestTest : ServiceTest() {
    @Test
    fun listsAndSearchesTheCitizensRequests() {
        signInCitizen()
        val activity = open(R.string.telnevia_my_request)
        assertTrue(waitUntil { screenTexts(activity).any { it.startsWith("TKT-20251020-000001001") } })

        // a request made since: a refresh reloads the list, the new one shown and no row twice
        newTicket()
        pullToRefresh(activity)
        // Collects every shown text that starts with the ticket prefix, so a row shown twice is
        // counted twice and fails the distinct check below.
        fun numbers() = screenTexts(activity).filter { it.startsWith("TKT-") }
        assertTrue(waitUntil { numbers().size == 2 })
        assertEquals(2, numbers().distinct().size)

        activity.findViewById<EditText>(R.id.search_edit).setText("no such request")
        idle(3500)
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.request_service_is_empty)) })
    }
}
