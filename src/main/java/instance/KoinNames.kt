package instance

/** Koin's types under the names the shrinker gave them. */
typealias BeanHolder<T> = org.koin.core.instance.SingleInstanceFactory<T>
