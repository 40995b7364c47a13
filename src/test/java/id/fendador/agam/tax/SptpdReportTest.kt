/*
 * Tests the monthly SPTPD report form: filing from the home shortcut, the tax-rate and estimate
 * display, saving and reopening a draft, refusing an empty income, and a report by a manager whom
 * the owner removed in the meantime. reports() reads the stored reports of one object with the
 * current session's token. Comparing that text before and after an action shows whether anything
 * was sent. asOwner makes calls under a second account by logging in afresh each time, so the two
 * sessions never share a token.
 */
package id.fendador.agam.tax

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore
import android.content.DialogInterface
import app.gateway.SessionGateway
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The monthly SPTPD report: opened from the home's shortcut, filled, sent, kept as a draft. */
class SptpdReportTest : TaxTest() {

    private fun reports(nopd: String): String {
        // The filter parameter is URL-encoded: %5B%5D is [] and %7C is |.
        val c = URL(backend.baseUrl() + "revenue/tax/kabupaten-kota/20/pelaporan-non-pbb?filter%5B%5D=identitasobjekpajak%7Ceq%7C$nopd").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "CTL-BEARER " + PrefsStore.getString("USER_TOKEN"))
        return c.inputStream.reader().readText()
    }

    @Test
    fun reportIsFiledFromTheHomeShortcut() {
        val (a, f) = openReportFromHome()
        assertEquals(a.getString(R.string.sptpd_report), a.supportActionBar?.title)
        f.pick("P20000002")
        // The rate text fills only after the object is picked, so the test waits for it before
        // comparing.
        assertTrue(waitUntil { f.binding.tvTaxRates.text.isNotEmpty() })
        assertEquals("Tarif pajak 10 %", f.binding.tvTaxRates.text.toString())
        f.binding.etTotalIncome.setText("1000000")
        // 1.1 s of idle time passes before the estimate is read, so an update that runs after a
        // delay has happened.
        idle(1100)
        // Worked example: an income of 1000000 at the 10 % rate shown gives 100000, displayed with
        // a dot as the thousands separator.
        assertEquals(f.binding.tvTaxEstimation.text.toString(), "100.000")
        f.send()
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.non_pbb_report_success)) })
        // The stored JSON must carry the typed income as a plain number.
        assertTrue(reports("P20000002").contains("\"omzet\":1000000"))
    }

    @Test
    fun draftIsSavedReopenedFromDraftsAndDeleted() {
        val (a, f) = openReportFromHome()
        f.pick("P20000002")
        f.binding.etTotalIncome.setText("250000")
        // Leaving with unsaved input opens a dialog. Its positive button is clicked next to keep
        // the input.
        f.navigateUp() // the toolbar's back: save as a draft?
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { currentScreen(a) != "SolmeDorReportFragment" })
        navigate(a, R.string.feature_draft)
        val list = a.findViewById<RecyclerView>(R.id.rv_draft)
        // Exactly one draft must exist, the one just saved.
        assertTrue(waitUntil { list.adapter?.itemCount == 1 })
        // Without measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val draft = currentFragment(a) as SolmeDorReportFragment
        assertTrue(waitUntil { draft.binding.etNopdReportSolmeDor.text.toString() == "P20000002" })
        // Only the digits are compared, so grouping separators the field adds to the income do not
        // matter.
        assertEquals("250000", draft.binding.etTotalIncome.text.toString().filter { it.isDigit() })
        // A bare RoboMenuItem carrying only the delete title reaches the fragment's handler
        // without any menu being inflated.
        draft.onOptionsItemSelected(RoboMenuItem().apply { title = a.getString(R.string.delete) })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Koin's SessionGateway is queried directly. The deletion counts once that page comes back
        // empty.
        assertTrue(waitUntil { runBlocking { GlobalContext.get().get<SessionGateway>().fetchPageCount(0, 0, 30) }!!.isEmpty() })
    }

    @Test
    fun anEmptyIncomeIsRefused() {
        val a = start()
        navigate(a, R.string.feature_tax_services_tax_report, 503, false)
        val f = currentFragment(a) as SolmeDorReportFragment
        f.pick("P20000002")
        // A snapshot of the stored reports taken before the click, so equality afterwards shows
        // nothing was sent.
        val before = reports("P20000002")
        f.binding.cbTermService.isChecked = true
        // send() is not used here, so no attachment is added and the income field stays empty.
        f.binding.btnReport.performClick()
        idle()
        assertEquals(a.getString(R.string.mandatory), f.binding.etTotalIncome.error)
        assertEquals(before, reports("P20000002"))
    }

    /** An HTTP call of another user at the stand-in (as the owner's own phone would make it). */
    private fun asOwner(method: String, path: String, body: String? = null): String {
        // Adds the bearer header only when a token is given, and writes a body only when one is
        // present. A body is always sent as JSON.
        fun call(m: String, p: String, b: String?, token: String?): String {
            val c = URL(backend.baseUrl() + p).openConnection() as HttpURLConnection
            c.requestMethod = m
            token?.let { c.setRequestProperty("Authorization", "CTL-BEARER $it") }
            if (b != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(b.toByteArray()) }
            return c.inputStream.reader().readText()
        }
        val login = call("POST", "auth/login", """{"userIdentifier":"owner@example.org","password":"Pemilik#456"}""", null)
        // Each asOwner call logs in first and takes accessToken from the login answer with a
        // regex. The !! fails the test if the answer has none.
        return call(method, path, body, Regex("\"accessToken\"\\s*:\\s*\"([^\"]+)\"").find(login)!!.groupValues[1])
    }

    @Test
    fun aReportOfAnObjectNoLongerTheUsersLeadsToVerification() {
        // The owner first adds the officer as a manager of the object. The answer lists the
        // managers, and the officer's entry id is taken from it by email.
        val admins = asOwner("POST", "revenue/tax/kabupaten-kota/20/user-pelaporan-non-pbb", """{"identitasObjekPajak":"P20000001","email":"officer@example.org"}""")
        val adminId = com.google.gson.JsonParser.parseString(admins).asJsonObject["data"].asJsonObject["pengelolas"].asJsonArray
            .map { it.asJsonObject }.first { it["userEmail"].asString == "officer@example.org" }["id"].asInt
        val a = start("officer@example.org", "Petugas#789")
        navigate(a, R.string.feature_tax_services_tax_report, 503, false)
        val f = currentFragment(a) as SolmeDorReportFragment
        f.pick("P20000001")
        f.binding.etTotalIncome.setText("500000")
        // The removal comes after the officer has picked the object and before sending. The form
        // still offers the object while the backend no longer links it to this user.
        asOwner("DELETE", "revenue/tax/kabupaten-kota/20/user-pelaporan-non-pbb/pengelolas/$adminId") // the owner removes the officer meanwhile
        f.send()
        // Instead of success, the send must offer verification. Its positive action must open the
        // verification screen.
        assertTrue(waitUntil { screenTexts(a).contains(a.getString(R.string.verification_now)) })
        a.findViewById<View>(R.id.tv_bottom_sheet_text_action_positive).performClick()
        idle()
        assertEquals("VerificationSolmeDorReportFragment", currentScreen(a))
    }
}
