/*
 * Drives the public ticket tracking form on the login screen's second tab without signing in. The
 * search helper fills the ticket number and the captcha, can spoil the captcha, then presses
 * search. One test expects the seeded ticket's service, owner and in-process status. The other
 * expects the captcha error on the field's layout, then a not-found message for an unknown ticket
 * once the captcha is right.
 */
package id.fendador.agam.service

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import id.fendador.agam.AppTest
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Public ticket tracking (captcha, ticket number, result) without login. */
class PublicTrackingTest : AppTest() {

    private fun search(ticket: String, captchaOk: Boolean): AppActivity {
        val activity = launchPastSplash()
        // the installer login screen's "Cek Status" tab
        activity.findViewById<TabLayout>(R.id.tl_content).getTabAt(1)!!.select()
        // The ticket field may not exist until the tab's content is shown, so it is polled for
        // before any text is set.
        assertTrue(waitUntil { activity.findViewById<EditText>(R.id.et_ticket) != null })
        activity.findViewById<EditText>(R.id.et_ticket).setText(ticket)
        val captcha = activity.findViewById<TextView>(R.id.tv_captcha).text.toString()
        // The captcha answer is read back from its own label. Prefixing "x" makes a wrong answer
        // for any captcha; for example, "AB12" becomes "xAB12".
        activity.findViewById<EditText>(R.id.et_captcha).setText(if (captchaOk) captcha else "x$captcha")
        activity.findViewById<TextView>(R.id.btn_search).performClick()
        return activity
    }

    @Test
    fun knownTicketShowsItsStatus() {
        val activity = search("TKT-20251020-000001001", true)
        assertTrue(waitUntil { screenTexts(activity).contains("Akta Kelahiran") })
        assertTrue(screenTexts(activity).containsAll(listOf("Budi Santoso", activity.getString(R.string.process))))
    }

    @Test
    fun wrongCaptchaOrUnknownTicketIsRefused() {
        val activity = search("TKT-20251020-000001001", false)
        // The error is read at once, without polling, right after the click.
        assertEquals(activity.getString(R.string.captcha_not_matched),
            activity.findViewById<TextInputLayout>(R.id.il_captcha).error)
        activity.findViewById<EditText>(R.id.et_ticket).setText("TKT-20991231-000009999")
        activity.findViewById<EditText>(R.id.et_captcha).setText(activity.findViewById<TextView>(R.id.tv_captcha).text)
        activity.findViewById<TextView>(R.id.btn_search).performClick()
        assertTrue(waitUntil { screenTexts(activity).contains(activity.getString(R.string.ticket_number_not_found)) })
    }
}
