package sequences

/**
 * A sequence that returns the values from the underlying [sequence] except the given [count] first elements
 *
 * @throws IllegalArgumentException if [count] is negative.
 */
internal class DropSequence<T>(
        private val sequence: Sequence<T>,
        private val count: Int) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Dropping is lazy. It happens on the first hasNext or next, not when the iterator is
        // made.
        override fun hasNext(): Boolean {
            // Skip the elements still to be dropped first
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            return iterator.hasNext()
        }

        override fun next(): T {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
            return iterator.next()
        }
    }

    /**
     * Merges drops into one over the source, so drop 2 then 3 skips 5. If the sum overflows to
     * negative, this sequence is wrapped instead.
     */
    override fun drop(n: Int): DropSequence<T> {
        val newCount = count + n
        return if (newCount < 0) DropSequence(this, n) else DropSequence(sequence, newCount)
    }
}
