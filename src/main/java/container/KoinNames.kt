package container

/** Koin's types under the names the shrinker gave them. */
typealias Koin = org.koin.core.Koin
