package quatatec.lite.repository

import component.KoinAware
import component.KoinScopeAware
import app.gateway.SessionGateway
import qualifier.ScopeQualifier

/**
 * Resolves SessionGateway from the component's own scope when it has one, otherwise from the root
 * scope.
 */
class KoinResolveFunction(
    private val koinAware: KoinAware,
    private val qualifier: ScopeQualifier,
    private val parameters: () -> Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (val scope = if (koinAware is KoinScopeAware) {
            koinAware.scope
        } else {
            koinAware.koin.registry.root
        }) {
            else -> scope.resolve(parameters, SessionGateway::class, qualifier)
        }
    }
}
