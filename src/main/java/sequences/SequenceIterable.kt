/*
 * Adapts a sequence to Iterable; each iterator call asks the sequence afresh.
 */
package sequences

internal class SequenceIterable<out T>(private val sequence : Sequence<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = sequence.iterator()
}
