/*
 * Koin definition for CreateMyRequestViewModel that resolves all five arguments, a saved state
 * handle and four repositories, from the scope by type and ignores parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.create.CreateMyRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CreateMyRequestViewModelFactory: (Scope, ParametersHolder) -> CreateMyRequestViewModel = {
        scope, _ ->
    CreateMyRequestViewModel(
        savedStateHandle = scope.get(),
        repository = scope.get(),
        garrodorRepository = scope.get(),
        locationRepository = scope.get(),
        formBuilderRepository = scope.get(),
    )
}
