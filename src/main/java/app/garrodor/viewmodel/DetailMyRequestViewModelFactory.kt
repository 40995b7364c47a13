/*
 * Koin definition for DetailMyRequestViewModel that resolves handle, repository and dataSource
 * from the scope by type, ignoring parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.detail.DetailMyRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DetailMyRequestViewModelFactory: (Scope, ParametersHolder) -> DetailMyRequestViewModel = { scope, _ ->
    DetailMyRequestViewModel(
        handle = scope.get(),
        repository = scope.get(),
        dataSource = scope.get(),
    )
}
