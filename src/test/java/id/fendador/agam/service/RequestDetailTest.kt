/*
 * Checks a request's detail screen, which must show the seeded ticket number, a form value and a
 * comment. It must do so whether reached from the my-requests list, from a notification, or from
 * the tap intent of a notice posted by the FCM service. It also adds a comment with a PDF
 * attachment, confirms it at the backend, and deletes it after a broadcast reloads the list.
 * Finally it checks that an empty comment is refused with nothing sent.
 */
package id.fendador.agam.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import id.fendador.agam.R
import id.fendador.agam.fcm.InstallerVideoCallService
import id.fendador.agam.ui.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PrefsStore
import java.io.File
import java.net.URL

/** A request's detail (ticket, form values, comments), opened from my requests, a notification and an FCM notice. */
class RequestDetailTest : ServiceTest() {
    private val number = "TKT-20251020-000001001"

    /**
     * Polls until the detail fragment is current and its texts include the number, a form value
     * and a comment. A detail that opened but has not finished loading therefore still counts as
     * not shown.
     */
    private fun showsDetail(activity: AppActivity) = waitUntil {
        currentFragment(activity) is DetailMyRequestFragment && screenTexts(activity).let {
            it.contains(number) && it.contains("Rina Santoso") && it.contains("Mohon lengkapi surat keterangan lahir.")
        }
    }

    @Test
    fun opensFromMyRequestsNotificationsAndFcmNotice() {
        signInCitizen()
        // my requests: tap the request
        val fromList = open(R.string.telnevia_my_request)
        assertTrue(waitUntil { screenTexts(fromList).any { it.startsWith(number) } })
        // The row is found by a view tag made of "adapter selectticket" and the ticket number, so
        // any change to that tag text breaks this lookup.
        fromList.window.decorView.findViewWithTag<View>("adapter selectticket $number").performClick()
        assertTrue(showsDetail(fromList))
        // the comment form starts closed: one back leaves the detail
        assertFalse(fromList.findViewById<View>(R.id.ll_action_form).isShown)
        fromList.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { currentFragment(fromList) !is DetailMyRequestFragment })

        // notifications: tap the one about the request
        val fromNotice = open(R.string.telnevia_my_notif)
        assertTrue(waitUntil { screenTexts(fromNotice).contains("Permohonan diproses") })
        fromNotice.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.container).performClick()
        assertTrue(showsDetail(fromNotice))

        // FCM: the posted notice's intent opens the app on the request
        val app = RuntimeEnvironment.getApplication()
        // Robolectric builds and creates the service, and the message is handed to it directly.
        // The id "31" in the bundle is the id the posted notification is looked up by below, so
        // the two must match.
        val fcm = Robolectric.buildService(InstallerVideoCallService::class.java).create().get()
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "NOTIFICATION"); putString("id", "31"); putString("title", "Permohonan")
            putString("body", "Komentar baru pada $number")
            putString("targetUrl", "https://portal.example/citizen/pelayanan-detail/1001/")
        }))
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(31)
        // The saved intents of the notification's PendingIntent are what a tap would start; the
        // last one is launched here.
        val intents = shadowOf(posted.contentIntent).savedIntents
        // the system starts it on behalf of the app that made it
        val tap = Robolectric.buildActivity(AppActivity::class.java, intents.last())
        shadowOf(tap.get()).setCallingPackage(app.packageName)
        val fromFcm = tap.setup().get()
        assertTrue(showsDetail(fromFcm))
    }

    @Test
    fun commentWithAttachmentIsAddedThenDeleted() {
        signInCitizen()
        // Opens the detail deep link for request 1001 directly; that is also the id the comments
        // endpoint below reads.
        val activity = open(R.string.telnevia_detail, 1001)
        assertTrue(showsDetail(activity))
        activity.findViewById<View>(R.id.tv_add_comment).performClick()
        idle()
        // the host's file picker hands the screen the chosen file
        val pdf = File.createTempFile("surat", ".pdf").apply { writeText("%PDF-1.4") }
        (currentFragment(activity) as BaseAppFragment).handlePickedFile(pdf.path)
        activity.findViewById<EditText>(R.id.et_action_reason).setText("Surat keterangan lahir terlampir")
        activity.findViewById<View>(R.id.tv_action_send).performClick()
        // Polls the backend's comment list for the exact JSON field, so the send is confirmed at
        // the server and not only on screen.
        assertTrue(waitUntil { comments().contains("\"comment\":\"Surat keterangan lahir terlampir\"") })
        // Only the temp file's "surat" prefix and ".pdf" suffix are checked, because
        // createTempFile puts a generated part between them.
        assertTrue(comments().contains("surat") && comments().contains(".pdf"))
        // the form closes and the list shows the comment
        val input = activity.findViewById<EditText>(R.id.et_action_reason)
        assertTrue(waitUntil { !input.isShown && screenTexts(activity).contains("Surat keterangan lahir terlampir") })

        // a notice about a new comment reloads the list: the own comment may now be deleted
        activity.sendBroadcast(Intent(activity.getString(R.string.notification_broadcast_receiver))
            .putExtra("message", "Komentar baru pada $number"))
        // Idles after the broadcast before the delete action is polled for.
        idle(1100)
        // A lambda, so each poll searches the tree again. shownView is used because it passes over
        // hidden views with the same id.
        val delete = { activity.window.decorView.shownView(R.id.tv_delete) }
        assertTrue(waitUntil { delete() != null })
        delete()!!.performClick()
        assertTrue(waitUntil { screenTexts(activity).contains("This comment was deleted") })
        // After the delete, the backend's comment list holds a status of 0.
        assertTrue(comments().contains("\"status\":0"))
    }

    @Test
    fun emptyCommentIsRefused() {
        signInCitizen()
        val activity = open(R.string.telnevia_detail, 1001)
        assertTrue(showsDetail(activity))
        activity.findViewById<View>(R.id.tv_add_comment).performClick()
        activity.findViewById<View>(R.id.tv_action_send).performClick()
        idle()
        // The mandatory error is set on the reason field itself.
        assertEquals(activity.getString(R.string.mandatory), activity.findViewById<EditText>(R.id.et_action_reason).error)
        // The backend still reports a count of one comment, so the empty send posted nothing.
        assertTrue(comments().contains("\"count\":1"))
    }

    private fun comments(): String {
        val c = URL(backend.baseUrl() + "tickets/1001/comments?offset=0&limit=30").openConnection()
        c.setRequestProperty("token", PrefsStore.getString("USER_TOKEN"))
        return c.getInputStream().bufferedReader().readText()
    }

    /** The shown view with [id] (the comment rows' delete action). */
    private fun View.shownView(id: Int): View? {
        // Searches depth-first: the view itself, then each child in order. The first shown match
        // in layout order wins, and the children of hidden views are still searched.
        if (this.id == id && isShown) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).shownView(id)?.let { return it }
        return null
    }
}
