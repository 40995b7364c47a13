/*
 * Subclass of the shared call screen that adds only a static launcher. Callers pass the room, the
 * mode, the notification id and the caller name, and startVideoCall packs them into the launch
 * intent.
 */
package id.fendador.agam.fcm

import android.content.Context
import android.content.Intent
import a9.R
import com.valdevel.feature_vcall.ui.VideoCallActivity

/** This app's call screen. */
class InstallerVideoCallActivity : VideoCallActivity() {

    companion object {
        /**
         * Opens the call screen for room [callId]: [isIncomingCall] 0 shows the ringing screen (pick up / reject),
         * any other value joins at once; [callerId] is the id of the call's notification.
         */
        fun startVideoCall(callerId: Int, isIncomingCall: Int, context: Context, callId: String, callerName: String) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as a service,
            // start the screen. The extra keys come from context.getString, so the screen that
            // reads them must look them up the same way.
            val intent = Intent(context, InstallerVideoCallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(context.getString(R.string.pass_parent_id), callerId)
                .putExtra(context.getString(R.string.pass_action), isIncomingCall)
                .putExtra(context.getString(R.string.pass_id), callId)
                .putExtra(context.getString(R.string.pass_data), callerName)
            context.startActivity(intent)
        }
    }
}
