/*
 * Contract for anything exposing a Koin Scope through a read-only property.
 */
package app.scope

import org.koin.core.scope.Scope

interface ScopeProvider {
    val scope: Scope
}
