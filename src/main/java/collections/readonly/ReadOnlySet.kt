/*
 * Abstract java.util.AbstractSet base that leaves size and iterator to subclasses.
 */
package collections.readonly

abstract class ReadOnlySet<E> protected constructor() : java.util.AbstractSet<E>(), Set<E> {

    abstract override val size: Int
}
