package sequences

/**
 * Sequence that returns the results of the [transformer] function being invoked on each element of the original [sequence].
 */

internal class TransformingSequence<T, R>
internal constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    /**
     * Lazy and one-to-one: transformer runs once per next call, never on hasNext.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

}
