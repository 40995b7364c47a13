package jd

/** The library type under the name the shrinker gave it (jd/f_2.kt, a copy of it, stays out of the build). */
typealias f_2<A, B> = kotlin.Pair<A, B>
