/*
 * Calls the messaging service's onMessageReceived and onNewToken directly, using RemoteMessage
 * objects built from a Bundle of data keys. Each call to service() builds a fresh instance, so
 * anything remembered between messages has to live in PrefsStore. The tests judge the outcome by
 * started activities, posted notifications and stored preferences.
 */
package id.fendador.agam.hosted

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import a9.R
import com.google.firebase.messaging.RemoteMessage
import com.valdevel.core.ValdevelApp
import id.fendador.agam.AppTest
import id.fendador.agam.fcm.InstallerVideoCallActivity
import id.fendador.agam.fcm.InstallerVideoCallService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PrefsStore

/** Messages from Firebase: a call opens the call screen, a notice is posted, the token is kept. */
class FcmServiceTest : AppTest() {

    /**
     * RemoteMessage wraps the Bundle, and each pair becomes a string data entry such as type or
     * targetUrl.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } })

    private fun service() = Robolectric.buildService(InstallerVideoCallService::class.java).create().get()

    @Test
    fun incomingCallOpensTheCallScreenOnce() {
        launch()
        val app = RuntimeEnvironment.getApplication()
        service().onMessageReceived(message("type" to "INCOMING_VCALL", "id" to "9", "targetUrl" to "room-9"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(InstallerVideoCallActivity::class.java.name, started.component!!.className)
        // The call screen receives the targetUrl, not the id, as its extra.
        assertEquals("room-9", started.getStringExtra(app.getString(R.string.pass_id)))
        // The call screen marks the call as shown; the same call is not rung twice.
        PrefsStore.putString("INCOMING_VCALL_ID", "9")
        service().onMessageReceived(message("type" to "INCOMING_VCALL", "id" to "9", "targetUrl" to "room-9"))
        // A null next started activity means the repeated message for id 9 started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun noticeIsPostedAndTokenKept() {
        launch()
        val app = RuntimeEnvironment.getApplication()
        // The notification pref key is set before the message arrives and must be cleared once the
        // notice has been handled.
        PrefsStore.putString(ValdevelApp.notificationPrefKey, ValdevelApp.notificationPrefKey)
        val fcm = service()
        fcm.onMessageReceived(message("type" to "NOTIFICATION", "id" to "12", "title" to "Permohonan",
            "body" to "Permohonan Anda diproses", "targetUrl" to "https://portal.example/citizen/pelayanan-detail/42/"))
        // The notice is posted under the message's id, 12, with the body as its content text and a
        // tap intent attached.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(12)
        assertEquals("Permohonan Anda diproses", shadowOf(posted).contentText)
        assertTrue(posted.contentIntent != null)
        assertNull(PrefsStore.getString(ValdevelApp.notificationPrefKey))
        // A new token must replace the stored fcmId value.
        fcm.onNewToken("token-abc")
        assertEquals("token-abc", PrefsStore.getString(ValdevelApp.fcmId))
    }
}
