/*
 * Both objects expose a StringQualifier with the same value, so either field selects the same Koin
 * scope.
 */
package sf

/** Koin's root scope qualifier (ScopeRegistry.rootScopeQualifier, "_root_") under the names the shrinker gave it. */
object ScopeRegistry { @JvmField val f = org.koin.core.qualifier.StringQualifier("_root_") }
object c_2 { @JvmField val f = org.koin.core.qualifier.StringQualifier("_root_") }
