/*
 * Koin definition for FilterServicesViewModel that resolves its single repository from the scope
 * by type, ignoring parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.create.filter.FilterServicesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FilterServicesViewModelFactory: (Scope, ParametersHolder) -> FilterServicesViewModel = { scope, _ ->
    FilterServicesViewModel(
        repository = scope.get()
    )
}
