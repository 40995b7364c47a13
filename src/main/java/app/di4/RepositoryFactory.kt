/*
 * Builds the InvoiceQrisSource binding for Koin. On each resolution it takes the
 * InvoiceQrisRemoteSource registered in the current scope and wraps it in a new
 * InvoiceQrisSourceDelegate. The parameters holder plays no part in the result.
 */
package app.di4

import app.invoice.remote.InvoiceQrisRemoteSource as InvoiceQrisRepository
import app.invoice.query.InvoiceQrisSourceDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryFactory : Function2<Scope, ParametersHolder, InvoiceQrisSourceDelegate> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): InvoiceQrisSourceDelegate = InvoiceQrisSourceDelegate(
        source = scope.get<InvoiceQrisRepository>(),
    )
}
