package definition

/** Koin's types under the names the shrinker gave them. */
typealias BeanDefinition<T> = org.koin.core.definition.BeanDefinition<T>
typealias DefinitionKind = org.koin.core.definition.Kind
