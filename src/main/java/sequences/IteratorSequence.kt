package sequences

/**
 * Sequence that hands out the same [iterator] on every call, so it can be iterated only once.
 */
internal class IteratorSequence<T> internal constructor(private val iterator: Iterator<T>) : Sequence<T> {
    /**
     * Later calls get the already-advanced iterator and continue where the previous pass stopped.
     */
    override fun iterator(): Iterator<T> = iterator
}
