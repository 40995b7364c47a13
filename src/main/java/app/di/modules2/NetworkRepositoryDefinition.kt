package app.di.modules2

import app.remote.api.UserApi
import app.domain.user.AuthRepository as MembershipRepository
import data.user.repository.MembershipRepositoryImpl
import tf.g_2

object NetworkRepositoryDefinition : (g_2, qf.a_2) -> MembershipRepository {
    /**
     * Each invocation wraps the UserApi from the scope in a new MembershipRepositoryImpl.
     */
    override fun invoke(scope: g_2, parameters: qf.a_2): MembershipRepository {
        return MembershipRepositoryImpl(
            scope.get<UserApi>()
        )
    }

}
