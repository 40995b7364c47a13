// optimizeReadOnlyList is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sequences

/**
 * Returns a [List] containing all elements of this sequence.
 */
public fun <T> Sequence<T>.toList(): List<T> {
    // Collects eagerly, so an infinite sequence never returns. Empty and single results become
    // compact lists.
    return this.toMutableList().optimizeReadOnlyList()
}
