/*
 * Marks sequences that can drop elements, returning a DropSequence from drop.
 */
package sequences

internal interface DroppableSequence<T> : Sequence<T> {
    fun drop(n: Int): DropSequence<T>
}
