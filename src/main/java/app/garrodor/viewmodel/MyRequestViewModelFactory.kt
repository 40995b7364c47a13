/*
 * Koin definition for MyRequestViewModel that resolves its repository from the scope by type,
 * ignoring parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.myrequest.MyRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val MyRequestViewModelFactory: (Scope, ParametersHolder) -> MyRequestViewModel = { scope, _ ->
    MyRequestViewModel(
        repository = scope.get()
    )
}
