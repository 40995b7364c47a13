package pf

/** Koin's types under the names the shrinker gave them. */
typealias Module = org.koin.core.module.Module
typealias a_2 = org.koin.core.module.Module
