/*
 * Checks the SolmeDorFragment detail of a non-PBB tax object. It is reached by signing in, opening
 * the management list, searching for the first word of the object's name, and tapping the row.
 * Tests may file last month's SPTPD or mark bills paid at the backend before the detail loads.
 * They then check the twelve monthly reports, the unpaid bills listed, the admin list, the recap,
 * the payment flow and the paid-off view.
 */
package id.fendador.agam.tax

import android.view.View
import android.widget.TextView
import app.galtanor.TaxObjectConstants
import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import android.content.DialogInterface
import prefs.PrefsStore
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/** The non-PBB object detail, opened from the management list as a user taps it. */
class NonPbbDetailTest : TaxTest() {
    /**
     * Last month by the device clock, so in January the year rolls back and the month becomes 12.
     * The month is turned 1-based from Calendar's 0-based value.
     */
    private val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
    private val year = lastMonth.get(Calendar.YEAR)
    private val month = lastMonth.get(Calendar.MONTH) + 1

    /** Last month's SPTPD of the hotel is filed (the report's call); the months before it are not. */
    private fun fileLastMonthsReport() {
        val c = URL(backend.baseUrl() + "revenue/tax/kabupaten-kota/pelaporan-non-pbb/20").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "CTL-BEARER " + PrefsStore.getString("USER_TOKEN"))
        // The body names the object, the year, the 1-based period and the turnover. This endpoint
        // takes the token as an Authorization header with the CTL-BEARER scheme, not as the token
        // header the service calls use.
        c.outputStream.write("""{"identitasObjekPajak":"P20000002","tahun":$year,"periode":$month,"omzet":"20000000","tiketKategoriId":551}""".toByteArray())
        assertEquals(200, c.responseCode)
        c.inputStream.readBytes()
        c.disconnect()
    }

    /** Clicks the shown view under [root] that holds [text], or the nearest clickable parent. */
    private fun clickText(a: AppActivity, text: String, root: View = a.window.decorView) {
        // Searches depth-first; only a shown text view whose whole text equals the given text
        // matches, and the first one in tree order wins.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(root)
        // Climbs to the nearest ancestor with a click listener. If there is none, row ends as null
        // and the !! fails the test.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        idle()
    }

    /** The row of [list] that shows [text]. */
    private fun rowWith(list: android.view.ViewGroup, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { r ->
            fun has(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
                (v is android.view.ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
            // Only direct children of the list are tried, so the whole row view is returned for
            // clickText to search within. first throws if no row holds the text.
            has(r)
        }

    /** Signs in, opens the management list and taps the user's verified hotel (or the object named [name]). */
    private fun openHotelDetail(name: String = "Hotel Danau Indah", email: String = "citizen@example.org", before: () -> Unit = {}): Pair<AppActivity, SolmeDorFragment> {
        // Any e-mail other than the default signs in with the other seeded password. before runs
        // after sign-in but before the detail opens, so the detail loads with the backend changes
        // it makes.
        val a = start(email, if (email == "citizen@example.org") "Rahasia#123" else "Pemilik#456")
        before()
        return a to detailOf(a, name)
    }

    /** Opens the management list and taps the object named [name]: its detail, loaded as it opens. */
    private fun detailOf(a: AppActivity, name: String = "Hotel Danau Indah"): SolmeDorFragment {
        navigate(a, R.string.feature_tax_management_solmedor)
        // Only the first word of the name is typed, so that word alone must make the list search
        // show the full name.
        a.type(R.id.edit_text, name.substringBefore(' '))
        idle(1100)
        assertTrue(waitUntil { screenTexts(a).contains(name) })
        clickText(a, name)
        // Waits for the fragment to be resumed as well as current before handing it back.
        assertTrue(waitUntil { currentScreen(a) == "SolmeDorFragment" && currentFragment(a)!!.isResumed })
        return currentFragment(a) as SolmeDorFragment
    }

    @Test
    fun detailShowsReportsAndBillsAndAddsAnAdmin() {
        val (a, screen) = openHotelDetail { fileLastMonthsReport() }
        // the last twelve months: last month reported, the others not yet
        assertTrue("${screen.solmeDorViewModel.reportsResult.value}", waitUntil { screen.solmeDorViewModel.reports.size == 12 })
        assertEquals(TaxObjectConstants.STATUS_ACTIVE, screen.solmeDorViewModel.reports.first { it.tahun == year && it.periode == month }.status)
        // Only last month is filed, so the other 11 of the 12 months stay not created.
        assertEquals(11, screen.solmeDorViewModel.reports.count { it.status == TaxObjectConstants.STATUS_NOT_CREATED })
        // its unpaid bill is listed to pay, with the recap on offer
        assertTrue("${screen.renvaNiaViewModel.inquiryList}", waitUntil { screen.renvaNiaViewModel.inquiryList.any { it.nomorTagihan == "P20000002202510" } })
        assertTrue("${screenTexts(a)}", waitUntil { a.findViewById<View>(R.id.rv_inquiry).isShown && a.findViewById<View>(R.id.btn_download_recap).isShown })
        // the owner adds an admin by e-mail and sees it listed
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_add_admin).isShown })
        a.click(R.id.btn_add_admin)
        a.type(R.id.et_email, "officer@example.org")
        a.click(R.id.btn_submit_admin)
        // The new admin row must show both the typed e-mail and the name that the backend holds
        // for that e-mail.
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains("officer@example.org") && screenTexts(a).contains("Andi Petugas") })
        // and removes it again, once confirmed
        clickText(a, a.getString(R.string.delete), rowWith(a.findViewById(R.id.rv_admin), "officer@example.org"))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The removal happens only once the latest dialog's positive button confirms it. Then the
        // success text is awaited, and the manager list must lose the e-mail.
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains(a.getString(R.string.remove_admin_success)) })
        assertTrue(waitUntil { screen.solmeDorViewModel.managers.none { it.userEmail == "officer@example.org" } })
        // the recap of the listed bills
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_download_recap).isShown })
        a.click(R.id.btn_download_recap)
        assertTrue(waitUntil { currentScreen(a) == "DownloadRenvaNiaFragment" })
    }

    @Test
    fun aListedBillOpensItsSheetAndThePayment() {
        // last month's bill (tax 10 % of 20,000,000) is the one open to payment
        val (a, _) = openHotelDetail { fileLastMonthsReport() }
        // The text has two spaces between Rp and the amount, and it is matched exactly, so a
        // single space would not be found.
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains("Rp  2.000.000") })
        // Clicks the look action inside the inquiry row that shows this amount, not the first look
        // action on screen.
        clickText(a, a.getString(R.string.look), rowWith(a.findViewById(R.id.rv_inquiry), "Rp  2.000.000"))
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains("Belum Dibayar") })
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_tax_pay)?.isShown == true })
        a.click(R.id.btn_tax_pay)
        assertTrue("${currentScreen(a)}", waitUntil { currentScreen(a) == "PaymentMethodFragment" })
    }

    /** The owner's restaurant, never billed, shows its months; a tap on last month's unfiled report opens the SPTPD report for it. */
    @Test
    fun anUnfiledMonthOpensTheReport() {
        val (a, screen) = openHotelDetail("Rumah Makan Sederhana", "owner@example.org")
        val reports = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_report)
        assertTrue(waitUntil { screen.solmeDorViewModel.reports.size == 12 && reports.isShown && reports.childCount > 0 })
        val last = screen.solmeDorViewModel.reports.indexOfFirst { it.tahun == year && it.periode == month }
        reports.scrollToPosition(last); idle()
        reports.findViewHolderForAdapterPosition(last)!!.itemView.let { row ->
            fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
            clickable(row)!!.performClick()
        }
        assertTrue(waitUntil { currentScreen(a) == "SolmeDorReportFragment" })
    }

    /** Last month unreported: told to report; once reported its bill is listed; once that last bill is paid, the paid-off view. */
    @Test
    fun withNoUnpaidBillThePaidOffViewShows() {
        // The seeded bill is marked paid before the detail loads, so no unpaid bill is listed and
        // the prompt to report shows instead.
        val (a, _) = openHotelDetail { backend.markPaid("P20000002202510") }
        // The expected message is the not-found text and the report prompt joined by a comma, read
        // as a single screen text.
        val told = a.getString(R.string.error_message_data_not_found) + "," + a.getString(R.string.please_report_sptpd)
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains(told) })
        fileLastMonthsReport()
        // Opening the detail again reloads it, now with last month's filed report and its bill.
        detailOf(a)
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains("Rp  2.000.000") })
        // the user pays it by QRIS and the bank settles it
        clickText(a, a.getString(R.string.look), rowWith(a.findViewById(R.id.rv_inquiry), "Rp  2.000.000"))
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_tax_pay)?.isShown == true })
        a.click(R.id.btn_tax_pay)
        assertTrue(waitUntil { currentScreen(a) == "PaymentMethodFragment" })
        // Taps the container of the second visible row in the payment methods list.
        a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_method).getChildAt(1).findViewById<View>(R.id.container_layout).performClick()
        assertTrue(waitUntil { currentScreen(a) == "NagariInvoiceFragment" })
        // Builds the bill number from the object id, a four-digit year and a two-digit month; for
        // example, year 2030 with period 3 gives P20000002203003.
        backend.markPaid(String.format("P20000002%04d%02d", year, month))
        detailOf(a)
        assertTrue("${screenTexts(a)}", waitUntil { screenTexts(a).contains(a.getString(R.string.all_payment_is_paidoff_with_periode)) })
    }

    @Test
    fun aVerifiedObjectFoundInTheSearchOpensItsDetail() {
        val a = start()
        // The deep link gets "20" and TaxObjectConstants.cydaLiaManagement; with these, the
        // verified result found by the search opens SolmeDorFragment.
        navigate(a, R.string.feature_tax_object_search_taxobject_non_pbb, "20", TaxObjectConstants.cydaLiaManagement)
        a.type(R.id.et_search, "P20000002")
        idle(3100)
        assertTrue(waitUntil { screenTexts(a).contains("Hotel Danau Indah") })
        clickText(a, "Hotel Danau Indah")
        assertTrue(waitUntil { currentScreen(a) == "SolmeDorFragment" })
        // The add-admin button together with the object's name marks the detail as loaded.
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_add_admin).isShown && screenTexts(a).contains("Hotel Danau Indah") })
    }

    @Test
    fun anInvalidAdminEmailIsRefused() {
        val (a, _) = openHotelDetail()
        assertTrue(waitUntil { a.findViewById<View>(R.id.btn_add_admin).isShown })
        a.click(R.id.btn_add_admin)
        a.type(R.id.et_email, "officer@")
        a.click(R.id.btn_submit_admin)
        idle(500)
        // The error is compared as text, so a null error reads as "null" and fails the assertion.
        assertEquals(a.getString(R.string.wrong_format_email), "${a.findViewById<TextView>(R.id.et_email).error}")
        assertTrue(a.findViewById<View>(R.id.layout_add_admin).isShown)
        // No shown text may start with the typed prefix except the field's own text, so no admin
        // row was added.
        assertFalse(screenTexts(a).any { it.startsWith("officer@") && it != "officer@" })
    }
}
