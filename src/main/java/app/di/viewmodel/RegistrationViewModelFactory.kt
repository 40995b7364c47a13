/*
 * Provides the Koin lambda that creates a RegistrationViewModel with its repository resolved from
 * the current scope; the injection parameters are not used at all.
 */
package app.di.viewmodel

import com.valdevel.feature_user.ui.registration.RegistrationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RegistrationViewModelFactory {
    val instance: Scope.(ParametersHolder) -> RegistrationViewModel = {
        RegistrationViewModel(
            repository = get(),
        )
    }
}
