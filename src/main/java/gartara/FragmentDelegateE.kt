/*
 * Callback that clears the selected attachment in the fragment's view model, then rebuilds its
 * recycler view.
 */
package gartara

import com.valdevel.component_base_feature.cameraExpert.CameraExpertFragment

class FragmentDelegateE(private val fragment: CameraExpertFragment): () -> Unit {
    override fun invoke(): Unit {
            fragment.viewModel.replaceSelectedAttachment(null)
            fragment.setupRecyclerView()
    }
}
