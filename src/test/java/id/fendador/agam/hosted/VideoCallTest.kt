/*
 * Rings the call screen through startVideoCall, rebuilds the started activity from its intent and
 * drives it by hand. Picking up loads the meeting page as HTML data with the backend's vcall/ path
 * as base URL. onPageFinished is fired manually because the Robolectric web view loads nothing by
 * itself. After that, meeting events arrive as console messages fed to the web chrome client.
 */
package id.fendador.agam.hosted

import android.Manifest
import android.view.View
import android.webkit.ConsoleMessage
import a9.R
import com.valdevel.feature_vcall.service.ExitService
import id.fendador.agam.AppTest
import id.fendador.agam.fcm.InstallerVideoCallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The video-call screen, its meeting page served by the stand-in; the page's console messages drive the call. */
class VideoCallTest : AppTest() {

    private fun ring(): InstallerVideoCallActivity {
        val app = launch()
        // Camera, audio and media permissions are granted before the call screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        InstallerVideoCallActivity.startVideoCall(5, 0, app, "https://meet.example/room-42", "Petugas Loket")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(InstallerVideoCallActivity::class.java, intent).setup().get()
    }

    private fun console(call: InstallerVideoCallActivity, message: String) {
        // A LOG-level console message carrying the event name is handed to the chrome client, and
        // idle lets the activity react on the main looper.
        shadowOf(call.getBinding().wvJitsi).webChromeClient!!
            .onConsoleMessage(ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG))
        idle()
    }

    private fun pickUpAndLoad(call: InstallerVideoCallActivity) {
        call.getBinding().btnPickup.performClick()
        val page = shadowOf(call.getBinding().wvJitsi).lastLoadDataWithBaseURL
        // The page's HTML must load external_api.js from the backend and name the room taken from
        // the ring URL.
        assertEquals(backend.baseUrl() + "vcall/", page.baseUrl)
        assertTrue(page.data.contains(backend.baseUrl() + "vcall/external_api.js") && page.data.contains("room-42"))
        shadowOf(call.getBinding().wvJitsi).webViewClient.onPageFinished(call.getBinding().wvJitsi, page.baseUrl)
        idle()
    }

    @Test
    fun pickedUpCallRunsUntilTheOtherSideLeaves() {
        val call = ring()
        assertEquals(View.VISIBLE, call.getBinding().clFullscreenIncomingCall.visibility)
        pickUpAndLoad(call)
        assertEquals(View.VISIBLE, call.getBinding().clInCall.visibility)
        // Picking up also starts ExitService.
        assertEquals(ExitService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        assertEquals(View.VISIBLE, call.getBinding().tvCalling.visibility)
        // participantJoined must hide the calling label, and participantLeft then finishes the
        // activity.
        console(call, "jitsi_event_listener_participantJoined")
        assertEquals(View.GONE, call.getBinding().tvCalling.visibility)
        call.getBinding().btnSwitchCamera.performClick()
        console(call, "jitsi_event_listener_participantLeft")
        assertTrue(call.isFinishing)
    }

    @Test
    fun unansweredCallEndsAsMissed() {
        val call = ring()
        pickUpAndLoad(call)
        // Advancing the clock 50.5 s with nobody joining must end the call as missed, with a
        // toast.
        idle(50_500)
        assertEquals(call.getString(R.string.missed_call), ShadowToast.getTextOfLatestToast())
        assertTrue(call.isFinishing)
    }

    @Test
    fun rejectedCallCloses() {
        val call = ring()
        call.getBinding().btnReject.performClick()
        assertTrue(call.isFinishing)
    }
}
