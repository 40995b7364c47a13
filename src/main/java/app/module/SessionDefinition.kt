/*
 * Koin definition that creates the TicketApi Retrofit service from the Retrofit instance resolved
 * in the current scope, which must already be registered.
 */
package app.module

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.remote.TicketApi
import retrofit2.Retrofit

object SessionDefinition : Function2<Scope, ParametersHolder, TicketApi> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): TicketApi {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(TicketApi::class.java)
    }
}
