package sequences

/**
 * A sequence which filters values or sequence elements with the given [predicate] depending on
 * [sendWhen] from the input [sequence] and returns only those which match the predicate.
 */
internal class FilteringSequence<T>(private val sequence: Sequence<T>, private val sendWhen: Boolean = true, private val predicate: (T) -> Boolean) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Finds the next item whose predicate result equals sendWhen. With sendWhen false,
        // matching items are skipped.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            // Lookahead runs at most once per element, so repeated hasNext calls never consume
            // extra source items.
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Cleared so the returned item is not held and the next call looks ahead afresh.
            nextItem = null
            nextState = -1
            // nextItem may be null when T is nullable. nextState, not null, marks that an item is
            // present.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
