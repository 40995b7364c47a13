/*
 * Checks that a filed SPTPD report's attachment can be replaced from its ticket's detail. The test
 * files a report through the form, then reads it back over HTTP with the session token to record
 * its attachments and its ticket number. It then backs out to home, opens the ticket from the
 * history list and sends a new attachment. The stored attachments must then differ from the
 * recorded ones and contain the expected code.
 */
package id.fendador.agam.tax

import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valdevel.component_base_feature.BaseAppFragment
import id.fendador.agam.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore
import java.io.File
import java.net.URL

/** A filed SPTPD report's attachment is sent again from its ticket's detail, opened from Riwayat. */
class SptpdAttachmentsTest : TaxTest() {
    @Test
    fun theReportsAttachmentIsUpdatedFromItsTicket() {
        // the citizen files last month's report of the verified hotel from the home's SPTPD shortcut
        val (activity, form) = openReportFromHome()
        form.pick("P20000002")
        form.binding.etTotalIncome.setText("2000000")
        form.send()
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.non_pbb_report_success)) })
        // A lambda is used so each call fetches again. maxBy on id picks the newest report of the
        // object, so reports filed by earlier tests do not interfere. In the query, %5B%5D encodes
        // [] and %7C encodes |.
        val report = { get("revenue/tax/kabupaten-kota/20/pelaporan-non-pbb?filter%5B%5D=identitasobjekpajak%7Ceq%7CP20000002")["data"]
            .asJsonArray.map { it.asJsonObject }.maxBy { it["id"].asInt } }
        // A snapshot of the attachments as first filed, compared after the update.
        val filed = report()["fileLampirans"].toString()
        val number = get("tickets/detail/${report()["ticketId"].asInt}")["data"].asJsonObject["ticketNumber"].asString

        // the app shows the report's ticket; back home (the sheet, the ticket's sheet, the ticket), Riwayat lists it
        repeat(3) { activity.onBackPressedDispatcher.onBackPressed(); idle(1000) }
        assertEquals("HomeFragment", currentScreen(activity))
        tapHomeShortcut(activity, activity.getString(R.string.history), R.id.rv_main_menu)
        // The screen texts are the failure message, showing what the list held instead.
        assertTrue("${screenTexts(activity)}", waitUntil { screenTexts(activity).any { it.startsWith(number) } })
        // The row is reached by the tag its view carries, built from the ticket number.
        activity.window.decorView.findViewWithTag<View>("adapter selectticket $number").performClick()
        // A lambda searches again on every call, because only a shown card counts and the tree can
        // change while waiting.
        val card = { activity.window.decorView.shown(R.id.attach_card) }
        assertTrue(waitUntil { card() != null && activity.findViewById<View>(R.id.btn_update_attachment).isShown })
        card()!!.performClick()
        // the host's file picker hands the screen the chosen file
        val pdf = File.createTempFile("rekap", ".pdf").apply { writeText("%PDF-1.4") }
        (currentFragment(activity) as BaseAppFragment).handlePickedFile(pdf.path)
        activity.findViewById<View>(R.id.btn_update_attachment).performClick()
        // The update counts only when the attachment code is present and the text no longer equals
        // the snapshot.
        assertTrue(waitUntil { report()["fileLampirans"].toString().let { it.contains("\"kodeJenisLampiran\":\"S01\"") && it != filed } })
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.update_file_non_pbb_report_success)) })
    }

    /**
     * Sends the token in a "token" header and parses the whole answer as one JSON object.
     */
    private fun get(path: String): JsonObject = JsonParser.parseString(URL(backend.baseUrl() + path).openConnection()
        .apply { setRequestProperty("token", PrefsStore.getString("USER_TOKEN")) }.getInputStream().bufferedReader().readText()).asJsonObject

    /**
     * A depth-first search in child order that returns the first view with this id whose isShown
     * is true, or null. Unlike findViewById, it skips a hidden view that has the same id.
     */
    private fun View.shown(id: Int): View? {
        if (this.id == id && isShown) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shown(id)?.let { return it }
        return null
    }
}
