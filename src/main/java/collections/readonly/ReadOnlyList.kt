package collections.readonly

/**
 * Base class for mutable lists built on java.util.AbstractList.
 */
abstract class ReadOnlyList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {

    /**
     * The size of the collection of the container.
     */
    abstract override val size: Int

    /**
     * Subclasses must implement this, because AbstractList's own removeAt throws
     * UnsupportedOperationException.
     */
    abstract override fun removeAt(index: Int): E
}
