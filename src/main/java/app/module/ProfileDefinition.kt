/*
 * Koin definition that builds a LoketRepositoryImpl from the TicketApi and AreaFormBuilderApi
 * resolved in the current scope; both must already be registered or the get calls throw.
 */
package app.module

import data.LoketRepositoryImpl
import data.network.AreaFormBuilderApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import data.remote.TicketApi

object ProfileDefinition : Function2<Scope, ParametersHolder, LoketRepositoryImpl> {
    override fun invoke(scope: Scope, parameter: ParametersHolder): LoketRepositoryImpl {
        val ticketApi = scope.get<TicketApi>()
        val formApi = scope.get<AreaFormBuilderApi>()

        return LoketRepositoryImpl(ticketApi, formApi)
    }
}
