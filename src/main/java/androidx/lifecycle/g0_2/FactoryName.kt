package androidx.lifecycle.g0_2

/** The library types under the names the shrinker gave them. */
typealias b_2 = androidx.lifecycle.ViewModelProvider.Factory
