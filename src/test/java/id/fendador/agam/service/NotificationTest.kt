/*
 * Checks the citizen's notification list against the backend. A tap on the second row must leave
 * no unread notice at the backend and must open that request's detail. After a ticket is made
 * elsewhere, a pull-to-refresh must show the new notice, with three rows in all and none repeated.
 * The unread count is read straight from the backend with the stored user token, not from the
 * screen.
 */
package id.fendador.agam.service

import androidx.recyclerview.widget.RecyclerView
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import com.valdevel.telnevia.ui.notif.NotificationFragment
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore
import java.net.URL

/** The citizen's notifications; a tap marks one read at the backend; a refresh reloads them. */
class NotificationTest : ServiceTest() {
    @Test
    fun listsNotificationsAndMarksOneRead() {
        signInCitizen()
        val activity = open(R.string.telnevia_my_notif)
        assertTrue(waitUntil { screenTexts(activity).contains("Permohonan diproses") })
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.container).performClick()
        assertTrue(waitUntil { unread() == 0 })
        // the tapped notice opened its request; back to the list
        assertTrue(waitUntil { currentFragment(activity) is DetailMyRequestFragment })
        navController(activity).popBackStack()
        idle()

        // a request made since brings a notification: a refresh reloads the list, the new one shown and no row twice
        newTicket()
        assertTrue(waitUntil { !(currentFragment(activity) as NotificationFragment).inOverlay }) // the tap's own load over
        pullToRefresh(activity)
        assertTrue(waitUntil { screenTexts(activity).contains("Permohonan diterima") })
        // The count is exact, so a refresh that added the new notice to the old rows instead of
        // reloading them would fail here.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(1, screenTexts(activity).count { it == "Permohonan diproses" })
    }

    private fun unread(): Int {
        val c = URL(backend.baseUrl() + "notifications/citizen?offset=0&limit=30").openConnection()
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        // Counts each "status":0 in the raw JSON text as one unread notice. With offset 0 and
        // limit 30, only the first 30 notices are ever counted.
        return Regex("\"status\":0").findAll(c.getInputStream().bufferedReader().readText()).count()
    }
}
