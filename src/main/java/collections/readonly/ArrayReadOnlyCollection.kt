/*
 * Wraps an array as a read-only Collection, answering size, emptiness, membership and iteration
 * directly from that array without copying it.
 */
package collections.readonly

class ArrayReadOnlyCollection<T>(
    private val elements: Array<T>,
    private val typeExactArray: Boolean
) : Collection<T> {

    override val size: Int
        get() = elements.size

    override fun contains(element: T): Boolean {
        return (element in elements)
    }

    /**
     * Returns false at the first missing element and true for an empty argument; each contains
     * call is a linear equals scan.
     */
    override fun containsAll(elements: Collection<T>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    override fun isEmpty(): Boolean {
        return elements.isEmpty()
    }

    override fun iterator(): Iterator<T> {
        return elements.iterator()
    }

    // The backing array is returned as is only when it is exactly Object[]; otherwise a copy is made.
    fun toArray(): Array<out Any?> {
        // A String[] is copied even when typeExactArray is true.
        return if (typeExactArray && elements.javaClass == Array<Any?>::class.java) elements
        else java.util.Arrays.copyOf(elements, elements.size, Array<Any?>::class.java)
    }
}
