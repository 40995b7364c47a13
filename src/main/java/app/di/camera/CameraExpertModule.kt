/*
 * Registers a Koin factory that builds a new CameraExpertViewModel on each request, handing
 * construction to CameraExpertViewModelFactory.
 */
package app.di.camera

import com.valdevel.component_base_feature.cameraExpert.CameraExpertViewModel

object CameraExpertModule {
    val module = org.koin.dsl.module {
        factory<CameraExpertViewModel> { params ->
            CameraExpertViewModelFactory.instance(this, params)
        }
    }
}
