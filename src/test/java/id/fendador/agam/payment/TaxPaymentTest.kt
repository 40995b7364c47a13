/*
 * Drives the tax-payment form from its input checks through the bill inquiry to the payment-method
 * list, and also the recap screen fed from stored data. Most tests open the PBB form through
 * pbbForm, search a bill by NOP and year, and wait for the asynchronous result. They then tap the
 * pay button and pick a row of rv_method. The row order matters: for a PBB bill row 0 is the
 * virtual account and row 1 is QRIS, while for a BPHTB bill row 1 leads to manual payment.
 */
package id.fendador.agam.payment

import android.view.View
import prefs.PrefsStore
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import id.fendador.agam.R
import id.fendador.agam.tax.TaxTest
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tax-payment inquiry form, its bill sheet and what its pay button offers. */
class TaxPaymentTest : TaxTest() {

    /**
     * Starts the app and navigates to the tax-payment feature with the PBB menu, returning the
     * activity for the test to drive.
     */
    private fun pbbForm(): AppActivity = start().also {
        navigate(it, R.string.feature_tax_payment_tax_payment, "Kabupaten_Agam", 20, "Bayar PBB", "010201", false)
    }

    @Test
    fun anEmptyOrShortNopIsRefused() {
        val a = pbbForm()
        // Searching with an empty NOP sets the mandatory error on the field itself. A 4-digit NOP
        // then gets the must-contain message, formatted with the NOP label and 18.
        a.click(R.id.btn_search)
        assertEquals(a.getString(R.string.mandatory), a.findViewById<EditText>(R.id.et_pbb_nop).error)
        a.type(R.id.et_pbb_nop, "1306")
        a.click(R.id.btn_search)
        assertEquals(a.getString(R.string.must_contain_digit, a.getString(R.string.nop), "18"), a.findViewById<EditText>(R.id.et_pbb_nop).error)
    }

    @Test
    fun aPbbBillShowsItsSheetAndPaysByQris() {
        val a = pbbForm()
        // An 18-digit NOP passes the length check, so the search reaches the backend.
        a.type(R.id.et_pbb_nop, "130601000100100010")
        a.type(R.id.et_pbb_year, "2025")
        a.click(R.id.btn_search)
        // The amount text has two spaces after Rp, so the comparison matches only the screen's
        // exact formatting.
        assertTrue(waitUntil { screenTexts(a).containsAll(listOf("Belum Dibayar", "Rp  280.500", "30 September 2025")) })
        a.click(R.id.btn_tax_pay)
        idle()
        assertEquals("PaymentMethodFragment", currentScreen(a))
        assertTrue(screenTexts(a).containsAll(listOf("Virtual Account", "QRIS")))
        a.findViewById<RecyclerView>(R.id.rv_method).getChildAt(1).findViewById<View>(R.id.container_layout).performClick()
        assertTrue(waitUntil { screenTexts(a).any { it.contains("BAPENDA AGAM") } })
        assertEquals("NagariInvoiceFragment", currentScreen(a))
    }

    @Test
    fun theVirtualAccountOpensTheInvoicePage() {
        val a = pbbForm()
        a.type(R.id.et_pbb_nop, "130601000100100010")
        a.type(R.id.et_pbb_year, "2025")
        a.click(R.id.btn_search)
        // The test waits until the pay button is shown, because the inquiry result arrives
        // asynchronously.
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_tax_pay)?.isShown == true })
        a.click(R.id.btn_tax_pay)
        idle()
        a.findViewById<RecyclerView>(R.id.rv_method).getChildAt(0).findViewById<View>(R.id.container_layout).performClick()
        assertTrue(waitUntil { currentScreen(a) == "TaxInvoiceFragment" })
        // The invoice page is a WebView. Robolectric's shadow records the last URL loaded, which
        // must sit under the backend's invoice path.
        assertTrue(shadowOf(a.findViewById<WebView>(R.id.wv_widget)).lastLoadedUrl.startsWith(backend.baseUrl() + "invoice/"))
    }

    @Test
    fun aBphtbBillOffersManualPayment() {
        // the area as the backend lists it (with its modules), then the home's BPHTB bill shortcut opens the form
        val areas = java.net.URL(backend.baseUrl() + "revenue/tax/kabupaten-kota/wilayah-mappings/kabupaten-kotas?filter=AGAM").readText()
        // Parses the backend's answer and passes its first data entry, as a JSON string, as the
        // area the app starts with.
        val a = start(area = com.google.gson.JsonParser.parseString(areas).asJsonObject["data"].asJsonArray[0].toString())
        tapHomeShortcut(a, "Tagihan BPHTB")
        assertEquals("TaxPaymentFragment", currentScreen(a))
        a.type(R.id.et_bphtb, "1306202500000000123")
        a.click(R.id.btn_search)
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_tax_pay)?.isShown == true })
        a.click(R.id.btn_tax_pay)
        idle()
        // Here row 1 leads to manual payment, not to QRIS as it does for the PBB bill.
        a.findViewById<RecyclerView>(R.id.rv_method).getChildAt(1).findViewById<View>(R.id.container_layout).performClick()
        idle()
        assertEquals("ManualPaymentFragment", currentScreen(a))
        assertTrue(screenTexts(a).containsAll(listOf("1306202500000000123", "Rp  3.000.000")))
    }

    @Test
    fun aShortNikForTheEspptIsRefused() {
        val a = pbbForm()
        a.type(R.id.et_pbb_nop, "130601000100100010")
        a.type(R.id.et_pbb_year, "2025")
        a.click(R.id.btn_search)
        // The e-SPPT button appears with the bill result. A 4-digit NIK is then refused, with
        // nik_invalid set on its field.
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_esppt)?.isShown == true })
        a.type(R.id.et_esppt_nik, "1306")
        a.click(R.id.btn_esppt)
        assertEquals(a.getString(R.string.nik_invalid), a.findViewById<EditText>(R.id.et_esppt_nik).error)
    }

    @Test
    fun theRecapListsTheBills() {
        val a = start()
        // The recap's rows come from this JSON array, stored under DOWNLOAD_TAX_INQUIRY_DATA
        // before navigating.
        PrefsStore.putString("DOWNLOAD_TAX_INQUIRY_DATA", """[{"nomorTagihan":"1306010001001000102025","noOp":"130601000100100010","namaOp":"Budi Santoso","typeOp":1,"tahunPajak":"2025","luasTanah":250,"luasBangunan":120,"tanggalJatuhTempo":"2025-09-30T00:00:00","totalTagihan":280500,"denda":5500,"totalServiceCharge":2500,"totalTagihanNetto":280500}]""")
        navigate(a, R.string.feature_tax_payment_tax_payment_recap_inquiry)
        assertEquals("DownloadRenvaNiaFragment", currentScreen(a))
        assertTrue(screenTexts(a).contains("Budi Santoso"))
    }

    @Test
    fun theRecapListsABillWithoutAPenalty() {
        val a = start()
        // This is the same bill without a denda key, so the row must still render when the penalty
        // is absent.
        PrefsStore.putString("DOWNLOAD_TAX_INQUIRY_DATA", """[{"nomorTagihan":"1306010001001000102025","noOp":"130601000100100010","namaOp":"Budi Santoso","typeOp":1,"tahunPajak":"2025","luasTanah":250,"luasBangunan":120,"tanggalJatuhTempo":"2025-09-30T00:00:00","totalTagihan":275000,"totalServiceCharge":2500,"totalTagihanNetto":275000}]""")
        navigate(a, R.string.feature_tax_payment_tax_payment_recap_inquiry)
        assertEquals("DownloadRenvaNiaFragment", currentScreen(a))
        assertTrue(screenTexts(a).contains("Budi Santoso"))
    }
}
