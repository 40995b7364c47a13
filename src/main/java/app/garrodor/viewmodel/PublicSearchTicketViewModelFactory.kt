/*
 * Koin definition for PublicSearchTicketViewModel that resolves its repository from the scope by
 * type; any passed parameters are ignored.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.publicAccess.PublicSearchTicketViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PublicSearchTicketViewModelFactory: (Scope, ParametersHolder) -> PublicSearchTicketViewModel = { scope, _ ->
    PublicSearchTicketViewModel(
        repository = scope.get()
    )
}
