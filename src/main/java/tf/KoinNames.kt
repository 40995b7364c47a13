package tf

/** Koin's types under the names the shrinker gave them. */
typealias Scope = org.koin.core.scope.Scope
typealias g_2 = org.koin.core.scope.Scope
