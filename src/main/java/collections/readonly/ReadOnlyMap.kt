package collections.readonly

/**
 * Represents a read-only map.
 */
internal interface ReadOnlyMap<K, out V> : Map<K, V> {
    /**
     * The copy is typed Any, so callers must cast it themselves.
     */
    fun getReadOnlyCopy(): Any
}
