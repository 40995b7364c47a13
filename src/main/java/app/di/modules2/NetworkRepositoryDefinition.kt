package app.di.modules2

import app.remote.api.UserApi
import app.domain.user.AuthRepository as MembershipRepository
import data.user.repository.MembershipRepositoryImpl
import org.koin.core.scope.Scope

object NetworkRepositoryDefinition : (Scope, qf.a_2) -> MembershipRepository {
    /**
     * Each invocation wraps the UserApi from the scope in a new MembershipRepositoryImpl.
     */
    override fun invoke(scope: Scope, parameters: qf.a_2): MembershipRepository {
        return MembershipRepositoryImpl(
            scope.get<UserApi>()
        )
    }

}
