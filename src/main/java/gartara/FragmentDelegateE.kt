package gartara

import com.valdevel.component_base_feature.cameraExpert.CameraExpertFragment

class FragmentDelegateE(private val fragment: CameraExpertFragment): kotlin.jvm.functions.Function0<Unit> {
    override fun invoke(): Unit {
            // Updates the view model with null first, then sets up the recycler view.
            fragment.getViewModel().update(null)
            fragment.setupRecyclerView()
    }
}
