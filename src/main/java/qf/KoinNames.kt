package qf

/** Koin's types under the names the shrinker gave them. */
typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
typealias a_2 = org.koin.core.parameter.ParametersHolder
