/*
 * Creates a new OptionRepositoryImpl on each call, passing it the object scope.a returns for
 * OptionRepository::class, cast to that type.
 */
package feature.di

import options.OptionRepository
import app.repository.OptionRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RepositoryDefinition : (Scope, ParametersHolder) -> OptionRepositoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): OptionRepositoryImpl {
        return OptionRepositoryImpl(
            scope.a(null, OptionRepository::class, null) as OptionRepository
        )
    }
}
