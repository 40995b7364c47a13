/*
 * Resolves a SessionGateway from Koin each time it is invoked. A KoinScopeComponent uses its own
 * scope; any other KoinComponent uses the root scope of its Koin instance. The stored qualifier
 * and parameters are passed through to the lookup.
 */
package quatatec.lite.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.gateway.SessionGateway
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi

class KoinResolveFunction(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return when (val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }) {
            else -> scope.get(SessionGateway::class, qualifier, parameters)
        }
    }
}
