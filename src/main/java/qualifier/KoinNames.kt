package qualifier

/** Koin's types under the names the shrinker gave them. */
typealias Qualifier = org.koin.core.qualifier.Qualifier
typealias ScopeQualifier = org.koin.core.qualifier.Qualifier
typealias TypeQualifier = org.koin.core.qualifier.TypeQualifier
