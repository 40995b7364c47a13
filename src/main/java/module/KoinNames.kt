package module

/** Koin's types under the names the shrinker gave them. */
typealias BeanRegistry = org.koin.core.module.Module
