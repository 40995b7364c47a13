/*
 * Builds a Map from a list of pairs, using an empty or single-entry map for zero or one pair and a
 * LinkedHashMap otherwise.
 */
package collections.readonly

open class MapUtils : MapBuilderBase() {
    companion object {
        /**
         * Converts a list of key-value pairs to the map.
         */
        @JvmStatic
        fun toMap(bindings: ArrayList<Pair<*, *>>): Map<out Any?, Any?> {
            val map: Map<out Any?, Any?>
            when (bindings.size) {
                0 -> map = mapOf()
                1 -> {
                    val f = bindings[0]
                    map = mapOf(f.first to f.second)
                }
                else -> {
                    val linkedMap = LinkedHashMap<Any?, Any?>(MapBuilderBase.capacity(bindings.size))
                    // Insertion order is kept and a repeated key keeps its last value, so
                    // [(a,1),(a,2),(b,3)] gives {a=2, b=3}.
                    for (f in bindings) linkedMap[f.first] = f.second
                    map = linkedMap
                }
            }
            return map
        }
    }
}
