package scope

/** Koin's types under the names the shrinker gave them. */
typealias Scope = org.koin.core.scope.Scope
