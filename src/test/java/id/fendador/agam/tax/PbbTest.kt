/*
 * Covers the PBB jobs: NOP search validation, opening screens from outside links, the tax map's
 * URL, the e-SPPT download, and the tax-service home's hand-over to the app's entry. openLink logs
 * in first, then checks that the package manager resolves the VIEW intent to AppActivity before
 * building the activity from that intent. A broken manifest route therefore fails at that
 * assertion, not later at a screen check. The e-SPPT test redirects external storage and resets
 * FileProvider's cache before downloading, so the PDF lands in a folder the test can read.
 */
package id.fendador.agam.tax

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import id.fendador.agam.ui.AppActivity
import org.robolectric.Robolectric
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PbbTest : TaxTest() {

    @Test
    fun searchRefusesAShortNop() {
        val a = start()
        navigate(a, R.string.feature_tax_search_taxobject_pbb)
        // Only four digits are typed. The field must get the required-number error and the screen
        // must stay on the search.
        a.type(R.id.et_tax_number, "1306")
        a.click(R.id.btn_search)
        assertEquals(a.getString(R.string.pbb_tax_number_require), a.findViewById<EditText>(R.id.et_tax_number).error)
        assertEquals("SearchTaxObjectFragment", currentScreen(a))
    }

    /** Opens the app as Android does for an outside link: the manifest routes the VIEW intent, the graph opens it. */
    private fun openLink(res: Int, email: String = "citizen@example.org", password: String = "Rahasia#123"): AppActivity {
        login(email, password)
        val ctx = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ctx.getString(res))).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity returns null when nothing matches, and the safe calls then make the
        // compared name null, so an unrouted link fails here.
        assertEquals(AppActivity::class.java.name, ctx.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // setup() runs the activity through create, start and resume. idle() then lets the
        // navigation from the link finish.
        return Robolectric.buildActivity(AppActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun searchOpensTheObjectAndAddsItToTheUser() {
        // The owner's credentials replace the defaults so that the object can be added to this
        // user.
        val a = openLink(R.string.feature_tax_search_taxobject_pbb, "owner@example.org", "Pemilik#456")
        assertEquals("SearchTaxObjectFragment", currentScreen(a))
        a.type(R.id.et_tax_number, "130601000100100010")
        a.click(R.id.btn_search)
        assertTrue(waitUntil { screenTexts(a).contains("Rumah Jl. Sudirman 10") })
        assertEquals("PbbFragment", currentScreen(a))
        a.click(R.id.tv_bottom_sheet_text_action_positive)
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.add_tax_object_success)) })
    }

    @Test
    fun taxMapOpensTheAreaPageThroughTheBaseUrl() {
        val a = openLink(R.string.feature_tax_map)
        val web = a.findViewById<android.webkit.WebView>(R.id.web_view)
        // The map page must be loaded as the backend's base URL plus its path, compared through
        // the WebView shadow's last loaded URL.
        assertEquals(backend.baseUrl() + "revenue/taxationmap", org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun espptIsSavedAndAWrongNikIsRefused() {
        val a = start()
        navigate(a, R.string.feature_tax_services_pbb_sppt)
        a.type(R.id.et_nop, "130601000100100010")
        a.type(R.id.et_nik, "1306010101800009")
        a.click(R.id.btn_download)
        // The first number differs from the accepted one only in its last digit, and the download
        // must fail with it.
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.download_esppt_failed)) })
        a.type(R.id.et_nik, "1306010101800001")
        // The index is the current year minus 2025. For example, one year after 2025 gives
        // position 1. This picks the year in the expected file name only if the spinner lists
        // years from the current one downward.
        a.findViewById<android.widget.Spinner>(R.id.sp_year).setSelection(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2025)
        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
        // Setting the root to the parent of the public Downloads folder keeps both on the same
        // storage path.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath()) // the host's one storage root
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        a.click(R.id.btn_download)
        val pdf = java.io.File(downloads, "Agam/ESPPTNOP130601000100100010THN2025.pdf")
        // More than 500 bytes is required, so an empty or tiny file does not pass while the write
        // is still running.
        assertTrue(waitUntil { pdf.length() > 500 })
    }

    @Test
    fun taxServiceHomeHandsOverToTheAppsEntry() {
        val a = start()
        navigate(a, R.string.feature_tax_service_home)
        assertEquals("SplashFragment", currentScreen(a))
        // 4.5 s of idle time lets the splash's delay run out before the screen is checked again.
        idle(4500)
        assertEquals("HomeFragment", currentScreen(a))
    }
}
