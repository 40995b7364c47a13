package feature.di

import options.OptionRepository
import app.repository.OptionRepositoryImpl
import org.koin.core.scope.Scope

object RepositoryDefinition : (Scope, qf.a_2) -> OptionRepositoryImpl {
    override fun invoke(scope: Scope, params: qf.a_2): OptionRepositoryImpl {
        // Resolves OptionRepository from the scope and wraps it in a new instance on each call.
        return OptionRepositoryImpl(
            scope.a(null, OptionRepository::class, null) as OptionRepository
        )
    }
}
