package id.fendador.agam.tax

import android.widget.EditText
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PbbTest : TaxTest() {

    @Test
    fun searchRefusesAShortNop() {
        val a = start()
        navigate(a, R.string.feature_tax_search_taxobject_pbb)
        a.type(R.id.et_tax_number, "1306")
        a.click(R.id.btn_search)
        assertEquals(a.getString(R.string.pbb_tax_number_require), a.findViewById<EditText>(R.id.et_tax_number).error)
        assertEquals("SearchTaxObjectFragment", currentScreen(a))
    }

    @Test
    fun searchOpensTheObjectAndAddsItToTheUser() {
        val a = start("owner@example.org", "Pemilik#456")
        navigate(a, R.string.feature_tax_search_taxobject_pbb)
        a.type(R.id.et_tax_number, "130601000100100010")
        a.click(R.id.btn_search)
        assertTrue(waitUntil { screenTexts(a).contains("Rumah Jl. Sudirman 10") })
        assertEquals("PbbFragment", currentScreen(a))
        a.click(R.id.tv_bottom_sheet_text_action_positive)
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.add_tax_object_success)) })
    }

    @Test
    fun taxMapOpensTheAreaPageThroughTheBaseUrl() {
        val a = start()
        navigate(a, R.string.feature_tax_map)
        val web = a.findViewById<android.webkit.WebView>(R.id.web_view)
        assertEquals(backend.baseUrl() + "revenue/taxationmap", org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun espptIsSavedAndAWrongNikIsRefused() {
        val a = start()
        navigate(a, R.string.feature_tax_services_pbb_sppt)
        a.type(R.id.et_nop, "130601000100100010")
        a.type(R.id.et_nik, "1306010101800009")
        a.click(R.id.btn_download)
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.download_esppt_failed)) })
        a.type(R.id.et_nik, "1306010101800001")
        a.findViewById<android.widget.Spinner>(R.id.sp_year).setSelection(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2025)
        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath()) // the host's one storage root
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        a.click(R.id.btn_download)
        val pdf = java.io.File(downloads, "Agam/ESPPTNOP130601000100100010THN2025.pdf")
        assertTrue(waitUntil { pdf.length() > 500 })
    }

    @Test
    fun taxServiceHomeHandsOverToTheInstallerEntry() {
        val a = start()
        navigate(a, R.string.feature_tax_service_home)
        assertEquals("AgamLoginFragment", currentScreen(a))
    }
}
