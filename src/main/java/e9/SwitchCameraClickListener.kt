/*
 * Click listener that flips the camera inside the web-based call page.
 */
package e9

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_vcall.ui.VideoCallActivity

/** Switches between the front and back camera through the meeting page's toggleCamera command. */
class SwitchCameraClickListener(view: View, private val activity: VideoCallActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context != null) c_2.j(view, ValdevelApp, view)
        // The command runs as script in the call's web view; passing null as callback discards the
        // script's result.
        activity.getBinding().wvJitsi.evaluateJavascript("api.executeCommand('toggleCamera')", null)
    }
}
