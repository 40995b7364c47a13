/*
 * Drives the signed-in home area against the local backend. Each test logs in over real HTTP and
 * hands the returned access token, a user and an area to signIn before launching, so the app opens
 * already signed in. The http helper is also used to read the server's state back, so assertions
 * compare what the screen shows with what the backend now holds. screen() reaches the fragment
 * inside the navigation host so tests can use its binding. Loads and publishes finish
 * asynchronously, hence the waitUntil checks.
 */
package id.fendador.agam.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.gateway.DraftData
import app.gateway.SessionGateway
import com.google.gson.JsonParser
import id.fendador.agam.AppTest
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Drafts, blog (list, article, write, update/unpublish), FAQ and terms, each reached by its deep link. */
class HomeAreaTest : AppTest() {
    /**
     * Area JSON given to signIn. Its empty applicationModules array is the marker a test replaces
     * to enable modules, and kabupatenKotaId 20 matches the filter posts() uses.
     */
    private val area = """{"id":1,"code":"AGAM","name":"Kabupaten Agam","kabupatenKotaId":20,"applicationModules":[]}"""
    private val user = """{"id":1,"email":"citizen@example.org","fullName":"Budi Santoso"}"""

    /**
     * Setting doOutput makes HttpURLConnection send a POST carrying the JSON body; without a body
     * the request is a GET. Reading inputStream throws IOException on an error status, so a failed
     * request fails the test instead of returning an error page.
     */
    private fun http(path: String, body: String? = null): String {
        val c = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        if (body != null) {
            c.doOutput = true; c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.write(body.toByteArray())
        }
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * Logs in with the fixed test account and takes data.accessToken from the reply, so the
     * session holds a token the backend issued. signIn must run before launch so the app starts
     * with that session.
     */
    private fun start(): AppActivity {
        val login = http("auth/login", """{"userIdentifier":"citizen@example.org","password":"Rahasia#123"}""")
        signIn(JsonParser.parseString(login).asJsonObject["data"].asJsonObject["accessToken"].asString, user, area)
        return launch()
    }

    /**
     * Returns the primary fragment of the fr_holder NavHostFragment, cast unchecked to T. Because
     * of erasure, a wrong T fails with ClassCastException where the result is used, not inside
     * this method.
     */
    private fun <T> screen(a: AppActivity): T {
        val host = a.supportFragmentManager.findFragmentById(R.id.fr_holder) as NavHostFragment
        @Suppress("UNCHECKED_CAST") return host.childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * Titles of published posts (status=1) for area 20, in the backend's order. Tests compare list
     * sizes and the first title against this list.
     */
    private fun posts(): List<String> = JsonParser.parseString(http("taxpayer/blog?kabupatenKotaId=20&status=1"))
        .asJsonObject["data"].asJsonArray.map { it.asJsonObject["title"].asString }

    @Test
    fun homeGreetsAndShowsMenusShortcutsAndBlogs() {
        // Five module codes are spliced in by replacing the area's empty brackets. The test then
        // expects four main menu items, so not every code becomes a main menu tile.
        val modules = listOf("010101", "010201", "010202", "010214", "010502").joinToString(",") { """{"code":"$it"}""" }
        val login = http("auth/login", """{"userIdentifier":"citizen@example.org","password":"Rahasia#123"}""")
        signIn(JsonParser.parseString(login).asJsonObject["data"].asJsonObject["accessToken"].asString,
            """{"id":1,"email":"citizen@example.org","fullName":"Budi Santoso","profiles":[{"name":"noTelp","actualValue":"6281234567890"}]}""",
            area.replace("[]", "[$modules]"))
        val a = launchPastSplash()
        assertEquals("HomeFragment", currentScreen(a))
        val menus = a.findViewById<RecyclerView>(R.id.rv_main_menu)
        val shortcuts = a.findViewById<RecyclerView>(R.id.rv_secondary_menu)
        val blogs = a.findViewById<RecyclerView>(R.id.rv_blog)
        // All three lists load asynchronously, so they are checked in one wait. The home blog
        // strip is capped at five: with 7 published posts it must hold 5, with 3 it holds 3.
        assertTrue(waitUntil { menus.adapter?.itemCount == 4 && (shortcuts.adapter?.itemCount ?: 0) > 0 && blogs.adapter?.itemCount == minOf(5, posts().size) })
        assertTrue(screenTexts(a).contains("Hi, Budi Santoso"))
        // RecyclerView rows only bind once the list is measured and laid out, so it is given a
        // 1080x1920 frame before its texts are read.
        shortcuts.measure(0, 0); shortcuts.layout(0, 0, 1080, 1920)
        assertTrue(screenTexts(a).contains("Layanan PBB") && !screenTexts(a).contains("Laporan Pajak Restoran dari Struk"))
        assertTrue(waitUntil { a.findViewById<View>(R.id.iv_notif_new).visibility == View.VISIBLE })
        // tv_more leads from the home blog strip to the full blog list.
        a.findViewById<View>(R.id.tv_more).performClick()
        idle()
        assertEquals("BlogFragment", currentScreen(a))
    }

    @Test
    fun leavingHomeAndComingBackKeepsOneNotificationReceiver() {
        val login = http("auth/login", """{"userIdentifier":"citizen@example.org","password":"Rahasia#123"}""")
        signIn(JsonParser.parseString(login).asJsonObject["data"].asJsonObject["accessToken"].asString,
            """{"id":1,"email":"citizen@example.org","fullName":"Budi Santoso","profiles":[{"name":"noTelp","actualValue":"6281234567890"}]}""", area)
        // Built through an ActivityController instead of launch() so the test can drive pause,
        // stop, restart and resume itself.
        val c = org.robolectric.Robolectric.buildActivity(AppActivity::class.java).setup()
        idle(4500)
        assertEquals("HomeFragment", currentScreen(c.get()))
        // the user leaves the app twice and comes back to home
        repeat(2) { c.pause().stop(); idle(); c.restart().start().resume(); idle() }
        val action = c.get().getString(R.string.notification_broadcast_receiver)
        // Counting receivers whose filter has the action catches any receiver that is registered
        // on each return to home but never unregistered; the count must stay at one after two
        // round trips.
        assertEquals(1, shadowOf(c.get().application).registeredReceivers.count { it.intentFilter.hasAction(action) })
    }

    @Test
    fun operatingHoursComeFromTheBackend() {
        start()
        // The view model is taken from the Koin container. callDradaNex(0) triggers the fetch, and
        // operationHours is expected to fill in asynchronously with seven entries.
        val vm = GlobalContext.get().get<com.valdevel.feature_common.ui.operational.DradaNexViewModel>()
        vm.callDradaNex(0)
        assertTrue(waitUntil { vm.operationHours.size == 7 })
    }

    @Test
    fun draftsAreListedRefreshedAndSearched() {
        val a = start()
        val store = GlobalContext.get().get<SessionGateway>()
        // fetchSession stores this DraftData in the SessionGateway that the draft screen reads
        // from, so one saved draft must give exactly one row.
        runBlocking { store.fetchSession(DraftData(key = "1306010001", name = "Layanan PBB", type = 2)) }
        navigate(a, R.string.feature_draft)
        val list = a.findViewById<RecyclerView>(R.id.rv_draft)
        assertTrue(waitUntil { list.adapter?.itemCount == 1 })
        // a draft saved meanwhile shows after a pull to refresh (no public trigger: the listener is called)
        runBlocking { store.fetchSession(DraftData(key = "1306010002", name = "Layanan PBB", type = 2)) }
        val refresh = a.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.sr_refresh)
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(waitUntil { list.adapter?.itemCount == 2 })
        a.findViewById<android.widget.EditText>(R.id.et_search_draft).setText("no such draft")
        // The clock is advanced 1100 ms after typing before the empty-state view is awaited, which
        // gives a delayed search time to run.
        idle(1100)
        assertTrue(waitUntil { a.findViewById<View>(R.id.ll_draft_empty).visibility == View.VISIBLE })
    }

    @Test
    fun blogListOpensTheArticle() {
        val a = start()
        navigate(a, R.string.feature_tax_utils_blog)
        val list = a.findViewById<RecyclerView>(R.id.rv_blog)
        // The full list must hold every published post, unlike the home strip's cap of five.
        assertTrue(waitUntil { list.adapter?.itemCount == posts().size })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("BlogDetailFragment", currentScreen(a))
        val url = shadowOf(a.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl
        // The URL is also passed as the assertion message, so a failure shows where the web view
        // actually went.
        assertTrue(url, url.startsWith(backend.baseUrl() + "revenue/tax/kabupaten-kota/application-modules/blog/read/"))
        // Fetching the same URL over HTTP and finding the first post's title ties the opened
        // article to row 0.
        assertTrue(http(url.removePrefix(backend.baseUrl())).contains(posts()[0]))
    }

    @Test
    fun writingABlogNeedsATitleThenPublishes() {
        val a = start()
        navigate(a, R.string.feature_tax_utils_blog_create)
        val f = screen<com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment>(a)
        // Waits until the three categories have loaded before the form is used.
        assertTrue(waitUntil { f.binding.spinnerCategory.adapter?.count == 3 })
        f.binding.btnSubmit.performClick()
        assertEquals(a.getString(R.string.mandatory), f.binding.tilTitle.error)
        f.binding.etTitle.setText("Pajak daerah untuk warga")
        f.binding.etContent.setText("Isi tulisan")
        f.binding.etTag.setText("pajak"); f.binding.btnAddTag.performClick()
        // A two-byte temp .png is handed to onFileSelected as the thumbnail, and idle(700) lets
        // its handling finish before the form is submitted.
        f.onFileSelected(File.createTempFile("thumb", ".png").apply { writeBytes(byteArrayOf(1, 2)) }.path)
        idle(700)
        f.binding.btnSubmit.performClick()
        // Success is judged on the server: the new title must appear among the published posts.
        assertTrue(waitUntil { posts().contains("Pajak daerah untuk warga") })
    }

    @Test
    fun longPressUpdatesAndUnpublishesAPost() {
        val a = start()
        navigate(a, R.string.feature_tax_utils_blog)
        val list = a.findViewById<RecyclerView>(R.id.rv_blog)
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // A long press, unlike a tap, opens the update screen for that post.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idle()
        val f = screen<com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment>(a)
        // The title loads asynchronously. It is then checked against the server's published
        // titles, which shows the screen holds a real post.
        assertTrue(waitUntil { f.binding.blogTitle.text.isNotEmpty() })
        val title = f.binding.blogTitle.text.toString()
        assertTrue(posts().contains(title))
        f.onFileSelected(File.createTempFile("thumb", ".png").apply { writeBytes(byteArrayOf(1, 2)) }.path)
        // With blogStatus unchecked, saving asks for confirmation in an AppCompat AlertDialog. Its
        // positive button is pressed, and the post must then drop out of the published list.
        f.binding.blogStatus.isChecked = false
        f.binding.primaryButton.performClick()
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { !posts().contains(title) })
    }

    @Test
    fun faqAndTermsComeFromTheBackend() {
        val a = start()
        // Each deep link is paired with the backend path its web view must load. Each page is also
        // fetched over HTTP to check that it serves markup.
        for ((link, page) in listOf(R.string.feature_tax_utils_faq to "faq", R.string.feature_tax_utils_term_and_condition to "terms")) {
            navigate(a, link)
            val url = shadowOf(a.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl
            assertEquals(backend.baseUrl() + page, url)
            assertTrue(http(page).contains("<"))
        }
    }
}
