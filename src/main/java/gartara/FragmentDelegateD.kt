/*
 * Wraps the fragment's storage permission request as a no-argument callback.
 */
package gartara

import com.valdevel.component_base_feature.cameraExpert.CameraExpertFragment

class FragmentDelegateD(private val fragment: CameraExpertFragment): () -> Unit {
    override fun invoke(): Unit {
            fragment.requestStoragePermission()
    }
}
