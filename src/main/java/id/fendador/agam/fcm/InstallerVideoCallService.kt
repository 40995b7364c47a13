/*
 * Hands incoming and outgoing video-call notifications to InstallerVideoCallActivity, and builds
 * the tap target for call notifications. Both call callbacks read the call ID from the
 * notification's target URL and label the caller with the applicant string. They differ only in
 * the incoming flag they pass. buildPendingIntent first prepares a plain launch of AppActivity. It
 * then tries to replace that with a navigation deep link: to the request-detail screen when the
 * URL carries a detail ID, otherwise to the splash screen.
 */
package id.fendador.agam.fcm

import android.app.PendingIntent
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.valdevel.component_notif.NotifDao
import com.valdevel.feature_vcall.service.VideoCallNotificationService
import com.valdevel.feature_vcall.ui.VideoCallActivity
import id.fendador.agam.R
import id.fendador.agam.ui.AppActivity

class InstallerVideoCallService : VideoCallNotificationService() {

    /**
     * A null notification starts nothing, so the call is silently ignored.
     */
    override fun onIncomingCall(notifDao: NotifDao?, callerId: Int) {
        if (notifDao != null) {
            // Appending an empty string gives a String to pass as the call ID.
            val callId: String = notifDao.targetUrl + ""
            val callerName: String = getString(R.string.applicant)
            val isIncomingCall: Int = VideoCallActivity.DEFAULT_VALUE

            InstallerVideoCallActivity.startVideoCall(
                callerId,
                isIncomingCall,
                this,
                callId,
                callerName
            )
        }
    }

    override fun onOutgoingCall(notifDao: NotifDao?, callerId: Int) {
        if (notifDao != null) {
            val callId: String = notifDao.targetUrl + ""
            val callerName: String = getString(R.string.applicant)
            // Passes 0 where the incoming path passes VideoCallActivity.DEFAULT_VALUE.
            val isIncomingCall: Int = 0

            InstallerVideoCallActivity.startVideoCall(
                callerId,
                isIncomingCall,
                this,
                callId,
                callerName
            )
        }
    }

    override fun onCallEnded() {}

    override fun onCallCancelled() {}

    override fun buildPendingIntent(targetUrl: String): PendingIntent? {
        val intent = Intent(this.applicationContext, AppActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        var pendingIntentFinal: PendingIntent? = null
        // This is the fallback target, kept only if building a deep link below throws;
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        var pendingIntent: PendingIntent? =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        var url = targetUrl
        // The test and demo hosts are folded onto one host, so the single prefix check below
        // matches all three.
        url = url.replace("test.portal.example", "portal.example")
        url = url.replace("demo.portal.example", "portal.example")

        if (url.startsWith("https://portal.example/citizen/pelayanan-detail/")) {
            try {
                // Strips the prefix and every slash, so ".../pelayanan-detail/42/" becomes "42"
                // and then 42; a non-numeric remainder throws NumberFormatException, which is
                // caught below and leaves the AppActivity fallback.
                val id: Int =
                    url.replace("https://portal.example/citizen/pelayanan-detail/", "")
                        .replace("/", "").toInt()
                val bundle = bundleOf(
                    "pass_data" to id
                )

                val builder = NavDeepLinkBuilder(this)
                builder.setGraph(R.navigation.navigation_installer)
                builder.setDestination(R.id.detailMyRequestFragment)
                builder.setArguments(bundle)
                pendingIntent = builder.createPendingIntent()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val builder = NavDeepLinkBuilder(this)
                builder.setGraph(R.navigation.navigation_installer)
                builder.setDestination(R.id.splashFragment)
                pendingIntent = builder.createPendingIntent()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        pendingIntentFinal = pendingIntent
        return pendingIntentFinal
    }
}
