package a2

/** The library types under the names the shrinker gave them. */
typealias a_2 = androidx.viewbinding.ViewBinding
