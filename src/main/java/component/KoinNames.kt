package component

/** Koin's types under the names the shrinker gave them. */
typealias KoinAware = org.koin.core.component.KoinComponent
typealias KoinScopeAware = org.koin.core.component.KoinScopeComponent
