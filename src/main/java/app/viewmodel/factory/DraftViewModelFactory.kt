/*
 * Koin definition that builds a DraftViewModel from the FavoriteDomainSource found in the current
 * scope and ignores passed parameters.
 */
package app.viewmodel.factory

import app.favorite.FavoriteDomainSource
import com.valdevel.feature_common.ui.draft.DraftViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DraftViewModelFactory : (Scope, ParametersHolder) -> DraftViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DraftViewModel {
        return DraftViewModel (
            scope.get<FavoriteDomainSource>()
        )
    }
}
