/*
 * Koin definition for AreaBuilderViewModel that resolves its repository from the scope by type,
 * ignoring parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AreaBuilderViewModelFactory: (Scope, ParametersHolder) -> AreaBuilderViewModel = { scope, _ ->
    AreaBuilderViewModel(
        repository = scope.get()
    )
}
