package app.di.modules2

import app.remote.api.UserApi
import app.domain.user.UserRepository
import data.user.repository.UserRepositoryImpl
import org.koin.core.scope.Scope

object SessionRepositoryDefinition : (Scope, qf.a_2) -> UserRepository {
    /**
     * Each invocation wraps the UserApi from the scope in a new UserRepositoryImpl.
     */
    override fun invoke(scope: Scope, parameters: qf.a_2): UserRepository {
        return UserRepositoryImpl(
            scope.get<UserApi>()
        )
    }

}
