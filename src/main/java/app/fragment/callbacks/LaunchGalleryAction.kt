package app.fragment.callbacks

import com.valdevel.component_base_feature.BaseAppFragment

internal class LaunchGalleryAction(
    private val imagesOnly: Boolean,
    private val fragment: BaseAppFragment
) : () -> Unit {
    override fun invoke() {
        // The filter allows only images when imagesOnly is set, and any type otherwise.
        fragment.permissionLauncher.launch(if (imagesOnly) "image/*" else "*/*")
    }
}
