/*
 * Builds a new UserRepositoryImpl around the UserApi from the Koin scope. As a factory definition
 * from FeatureModule, it runs on each get.
 */
package app.di.modules2

import app.remote.api.UserApi
import app.domain.user.UserRepository
import data.user.repository.UserRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SessionRepositoryDefinition : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        return UserRepositoryImpl(
            scope.get<UserApi>()
        )
    }

}
