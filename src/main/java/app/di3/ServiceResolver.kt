/*
 * Creates the ApiService implementation through Retrofit, so a Retrofit definition must be
 * resolvable from the same scope.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import service.ApiService

object ServiceResolver : Function2<Scope, ParametersHolder, ApiService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService {

        val retrofit = scope.get<Retrofit>()

        return retrofit.create(ApiService::class.java)
    }
}
