/*
 * A Koin definition function that builds a FavoriteDomainSourceImpl by wrapping a
 * DomainDataSource.
 */
package app.di5

import app.favorite.FavoriteDomainSourceImpl
import domain.DomainDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelFactory : (Scope, ParametersHolder) -> FavoriteDomainSourceImpl {

    override fun invoke(scope: Scope, parHolder: ParametersHolder): FavoriteDomainSourceImpl {
        // The DomainDataSource comes from the calling scope, and the parameters are ignored.
        return FavoriteDomainSourceImpl(delegate = scope.get<DomainDataSource>())
    }
}
