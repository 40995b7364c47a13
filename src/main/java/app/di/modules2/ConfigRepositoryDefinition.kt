package app.di.modules2

import app.remote.api.UserApi
import org.koin.core.scope.Scope
import vf.a0_2

object ConfigRepositoryDefinition : (Scope, qf.a_2) -> UserApi {
    override fun invoke(scope: Scope, parameters: qf.a_2): UserApi {
        // Passes the UserApi class to b of the unqualified a0_2 resolved from the scope, and
        // returns the result.
        return scope.get<a0_2>().create(
            UserApi::class.java
        )
    }

}
