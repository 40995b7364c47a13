/*
 * Shared base of the service tests. signInCitizen calls the backend's login directly and passes
 * the token, user and area JSON to signIn. newTicket creates a ticket through the backend as
 * another device would, and pullToRefresh fires a list's refresh listener by hand. newTicket sends
 * the stored USER_TOKEN, so it must follow a sign-in.
 */
package id.fendador.agam.service

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import id.fendador.agam.AppTest
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import java.net.HttpURLConnection
import java.net.URL
import prefs.PrefsStore

/** The service jobs' tests: the seed citizen signs in at the stand-in (as the login screen would) in Kabupaten Agam unless told. */
abstract class ServiceTest : AppTest() {
    /** Starts the app and opens the job's deep link while the splash shows (so the job does not wait on home). */
    fun open(res: Int, vararg args: Any): AppActivity = launch().also { navigate(it, res, *args) }

    fun signInCitizen(areaJson: String = """{"id":1,"code":"AGAM","name":"Kabupaten Agam","kabupatenKotaId":20}""") {
        val c = URL(backend.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"userIdentifier":"citizen@example.org","password":"Rahasia#123"}""".toByteArray()) }
        // Takes the access token out of the raw login response with a regex. If the field is
        // missing, find returns null and the !! fails the test.
        val token = Regex("\"accessToken\":\"([^\"]+)\"").find(c.inputStream.bufferedReader().readText())!!.groupValues[1]
        signIn(token, """{"id":1,"email":"citizen@example.org","fullName":"Budi Santoso"}""", areaJson)
    }

    /** The signed-in citizen asks for a service (one with no form or attachment) at the stand-in, as from another device. */
    fun newTicket() {
        val c = URL(backend.baseUrl() + "tickets/create").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("ticket_category_id=504".toByteArray()) }
        // check throws on any status other than 200, so a refused ticket fails the calling test at
        // once.
        check(c.responseCode == 200)
    }

    /**
     * Pulls the screen's list down: the refresh layout hands the pull to its listener at the end of an animation that
     * runs only when the view is drawn (Robolectric draws nothing), so the listener is called as the layout would.
     */
    fun pullToRefresh(activity: AppActivity) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The listener is read by reflection from the private mListener field, so this depends on
        // that field's name inside SwipeRefreshLayout.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }
}
