/*
 * Checks the service catalogue opened for the signed-in citizen's area. A text search narrows the
 * list, and a search that matches nothing empties it. A web service row opens the web page screen
 * on the backend's page for that service. The organisation filter narrows the list to that
 * organisation's services.
 */
package id.fendador.agam.service

import android.widget.EditText
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The area's service catalogue, searched; a search that matches nothing leaves the list empty. */
class ServiceCatalogueTest : ServiceTest() {
    @Test
    fun listsTheAreasServicesAndSearchesThem() {
        signInCitizen()
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.setText("akta")
        // The idle comes between typing and the first poll, so the list is not checked before the
        // search has had time to run.
        idle(1600)
        assertTrue(waitUntil { screenTexts(activity).contains("Akta Kelahiran") })
        // Checked once, not polled: the filtered list has already shown its match, so the other
        // service must be gone by now.
        assertFalse(screenTexts(activity).contains("Layanan PBB"))
        search.setText("no such service")
        idle(1600)
        assertTrue(waitUntil { !screenTexts(activity).contains("Akta Kelahiran") })
    }

    /** A web service of the catalogue opens in the app's web page screen. */
    @Test
    fun webServiceOpensItsPage() {
        signInCitizen()
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        activity.findViewById<EditText>(R.id.et_search).setText("reklame")
        idle(1600)
        assertTrue(waitUntil { screenTexts(activity).contains("Izin Reklame") })
        // The first view with this id in the activity is clicked; after the search, that must be
        // the only matching row.
        activity.findViewById<android.view.View>(R.id.ll_parent).performClick()
        assertTrue(waitUntil { currentScreen(activity) == "WebviewDetailFragment" })
        // the stand-in answers the page's full address, and serves that page
        val url = org.robolectric.Shadows.shadowOf(activity.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals(backend.baseUrl() + "web/izin-reklame", url)
        assertTrue(java.net.URL(url).readText().contains("Izin Reklame"))
    }

    /** The catalogue filtered by organisation. */
    @Test
    fun filterByOrganisation() {
        signInCitizen()
        val activity = open(R.string.telnevia_create_request_services, "Layanan")
        assertTrue(waitUntil { screenTexts(activity).contains("Layanan PBB") })
        activity.findViewById<android.view.View>(R.id.iv_filter_service).performClick()
        // Waits until the organisation spinner has more than three entries, taken as its list
        // having loaded. A missing spinner or adapter counts as 0.
        assertTrue(waitUntil { (activity.findViewById<android.widget.Spinner>(R.id.sp_opd)?.adapter?.count ?: 0) > 3 })
        val opd = activity.findViewById<android.widget.Spinner>(R.id.sp_opd)
        // Picks the first entry whose text contains the organisation's word. first throws if no
        // entry does, which fails the test.
        opd.setSelection((0 until opd.adapter.count).first { "${opd.adapter.getItem(it)}".contains("Kependudukan") })
        idle(500)
        activity.findViewById<android.view.View>(R.id.btn_search).performClick()
        assertTrue(waitUntil { screenTexts(activity).contains("Akta Kelahiran") })
        assertFalse(screenTexts(activity).contains("Layanan PBB"))
    }
}
