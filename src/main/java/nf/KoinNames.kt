package nf

/** Koin's types under the names the shrinker gave them. */
typealias SingleInstanceFactory<T> = org.koin.core.instance.SingleInstanceFactory<T>
typealias e_2<T> = org.koin.core.instance.SingleInstanceFactory<T>
