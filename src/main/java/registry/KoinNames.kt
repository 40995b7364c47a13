/*
 * Exposes the scope qualifier held by ScopeRegistry under two field names.
 */
package registry

/** Koin's root scope qualifier (ScopeRegistry.rootScopeQualifier, "_root_") under the names the shrinker gave it. */
object CoreModule {
    @JvmField val qualifier = sf.ScopeRegistry.f
    @JvmField val rootQualifier = sf.ScopeRegistry.f
}
