/*
 * Click listener for the call screen's reject and hang-up button.
 */
package e9

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_vcall.ui.VideoCallActivity

/** Reject (or hang up): ends the call and leaves the screen. */
class RejectClickListener(view: View, private val activity: VideoCallActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context != null) c_2.j(view, ValdevelApp, view)
        // terminateCall runs whether or not the c_2.j step before it ran.
        activity.terminateCall()
    }
}
