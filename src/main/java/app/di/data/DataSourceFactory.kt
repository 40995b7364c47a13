/*
 * Builds an AuthDataSourceImpl by resolving its remote and local dependencies from the Koin scope
 * it runs in; the passed parameters are not used.
 */
package app.di.data

import auth.repository.AuthDataSource
import auth.repository.AuthDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataSourceFactory {

     val instance: Scope.(ParametersHolder) -> AuthDataSource = {
        AuthDataSourceImpl(
            remote = get(),
            local = get(),
        )
    }
}
