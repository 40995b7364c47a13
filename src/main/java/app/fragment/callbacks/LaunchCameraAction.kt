/*
 * Navigates by passing true and a URI, parsed from the string resource
 * CommonStrings.feature_camera_expert, to the fragment's navigateToUri.
 */
package app.fragment.callbacks

import android.net.Uri
import com.valdevel.component_base_feature.BaseAppFragment

internal class LaunchCameraAction(private val fragment: BaseAppFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigateToUri(true, Uri.parse(fragment.getString(CommonStrings.feature_camera_expert)))
    }
}
