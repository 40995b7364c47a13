/*
 * Holds the Koin scope lambda that builds a CameraExpertViewModel from one dependency resolved in
 * the calling scope, ignoring any passed parameters.
 */
package app.di.camera

import com.valdevel.component_base_feature.cameraExpert.CameraExpertViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CameraExpertViewModelFactory {

     val instance: Scope.(ParametersHolder) -> CameraExpertViewModel = {
        CameraExpertViewModel(get())
    }
}
