package ud

/** The library types under the names the shrinker gave them. */
typealias a_2<R> = () -> R
typealias l_2<P, R> = (P) -> R
