package app.di.modules2

import app.remote.api.UserApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ConfigRepositoryDefinition : (Scope, ParametersHolder) -> UserApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserApi {
        // Passes the UserApi class to b of the unqualified Retrofit resolved from the scope, and
        // returns the result.
        return scope.get<Retrofit>().create(
            UserApi::class.java
        )
    }

}
