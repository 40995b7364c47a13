/*
 * Resolves a ConnectivityChecker lazily from Koin when invoked, for use as a Function0 provider. A
 * KoinScopeComponent is looked up in its own scope, and any other component falls back to the root
 * scope. The qualifier and parameters are passed straight to the lookup.
 */
package app.tax.repository

import network.ConnectivityChecker
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Mengambil [ConnectivityChecker] dari scope Koin milik komponen. */
class ConnectivityCheckerResolver(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ConnectivityChecker?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ConnectivityChecker? {
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        // Each invoke performs the lookup again.
        return scope.get(ConnectivityChecker::class, qualifier, parameters)
    }
}
