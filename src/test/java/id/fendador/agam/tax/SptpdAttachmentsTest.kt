package id.fendador.agam.tax

import android.view.View
import android.view.ViewGroup
import com.valdevel.component_base_feature.BaseAppFragment
import id.fendador.agam.R
import id.fendador.agam.service.ServiceTest
import org.junit.Assert.assertTrue
import org.junit.Test
import prefs.PrefsStore
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** J31: a submitted SPTPD report's missing attachment is sent from its ticket's detail. */
class SptpdAttachmentsTest : ServiceTest() {
    @Test
    fun missingAttachmentIsSentFromTheReportsTicket() {
        signInCitizen()
        // the citizen has filed November's report of the verified hotel without its attachment
        val filed = call("POST", "revenue/tax/kabupaten-kota/pelaporan-non-pbb/20",
            """{"identitasObjekPajak":"P20000002","tahun":2025,"periode":11,"omzet":"2000000","tiketKategoriId":504}""")
        val reportId = Regex("\"id\":(\\d+)").find(filed)!!.groupValues[1]
        val ticketId = Regex("\"ticketId\":(\\d+)").find(filed)!!.groupValues[1].toInt()

        val activity = open(R.string.telnevia_detail, ticketId)
        val card = { activity.window.decorView.shown(R.id.attach_card) }
        assertTrue(waitUntil { card() != null && activity.findViewById<View>(R.id.btn_update_attachment).isShown })
        card()!!.performClick()
        // the host's file picker hands the screen the chosen file
        val pdf = File.createTempFile("rekap", ".pdf").apply { writeText("%PDF-1.4") }
        (currentFragment(activity) as BaseAppFragment).handlePickedFile(pdf.path)
        activity.findViewById<View>(R.id.btn_update_attachment).performClick()
        assertTrue(waitUntil { call("GET", "revenue/tax/kabupaten-kota/pelaporan-non-pbb/$reportId", null).contains("\"kodeJenisLampiran\":\"S01\"") })
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.update_file_non_pbb_report_success)) })
    }

    private fun call(method: String, path: String, json: String?): String {
        val c = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        if (json != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    private fun View.shown(id: Int): View? {
        if (this.id == id && isShown) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shown(id)?.let { return it }
        return null
    }
}
