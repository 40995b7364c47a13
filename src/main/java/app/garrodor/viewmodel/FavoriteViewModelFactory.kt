/*
 * Koin definition for FavoriteViewModel that resolves its repository and data source from the
 * scope by type, ignoring parameters.
 */
package app.garrodor.viewmodel

import com.valdevel.telnevia.ui.favorite.FavoriteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FavoriteViewModelFactory: (Scope, ParametersHolder) -> FavoriteViewModel = { scope, _ ->
    FavoriteViewModel(
        repository = scope.get(),
        dataSource = scope.get(),
    )
}
