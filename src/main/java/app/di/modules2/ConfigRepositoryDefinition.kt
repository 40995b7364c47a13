package app.di.modules2

import app.remote.api.UserApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vf.a0_2

object ConfigRepositoryDefinition : (Scope, ParametersHolder) -> UserApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserApi {
        // Passes the UserApi class to b of the unqualified a0_2 resolved from the scope, and
        // returns the result.
        return scope.get<a0_2>().create(
            UserApi::class.java
        )
    }

}
