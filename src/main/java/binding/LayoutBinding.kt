package binding

/** The library types under the names the shrinker gave them. */
typealias LayoutBinding = androidx.viewbinding.ViewBinding
