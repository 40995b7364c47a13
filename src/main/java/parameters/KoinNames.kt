package parameters

/** Koin's types under the names the shrinker gave them. */
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
