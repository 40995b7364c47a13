package injection

/** Koin's types under the names the shrinker gave them. */
typealias Scope = org.koin.core.scope.Scope
