package mf

/** Koin's types under the names the shrinker gave them. */
typealias BeanDefinition<T> = org.koin.core.definition.BeanDefinition<T>
typealias a_2<T> = org.koin.core.definition.BeanDefinition<T>
typealias c_2 = org.koin.core.definition.Kind
