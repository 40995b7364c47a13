/*
 * Resolves a SessionGateway lazily from Koin each time it is invoked, so it can serve as a
 * Function0 provider. A KoinScopeComponent uses its own scope, while any other component falls
 * back to the root scope. The qualifier and parameters go straight to the lookup.
 */
package app.tax.repository

import app.gateway.SessionGateway
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Mengambil [SessionGateway] dari scope Koin milik komponen. */
class SessionGatewayResolver(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SessionGateway?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SessionGateway? {
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get(SessionGateway::class, qualifier, parameters)
    }
}
