package app.fragment.callbacks

import com.valdevel.component_base_feature.BaseAppFragment

internal class PickImageAction(
    private val fragment: BaseAppFragment
) : () -> Unit {
    /**
     * Always true, so only images can be picked.
     */
    private val imagesOnly: Boolean = true
    override fun invoke() {
        fragment.permissionLauncher.launch(if (imagesOnly) "image/*" else "*/*")
    }
}
