/*
 * Builds a new MembershipRepositoryImpl around the UserApi taken from the Koin scope.
 * FeatureModule registers it as a factory, so this runs on every get.
 */
package app.di.modules2

import app.remote.api.UserApi
import app.domain.user.AuthRepository as MembershipRepository
import data.user.repository.MembershipRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NetworkRepositoryDefinition : (Scope, ParametersHolder) -> MembershipRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MembershipRepository {
        return MembershipRepositoryImpl(
            scope.get<UserApi>()
        )
    }

}
