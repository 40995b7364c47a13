/*
 * Orders values as strings in descending order, with nulls placed last.
 */
package app.tax.repository

import java.util.Comparator

class ReverseStringComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        return compareValues(obj2 as String?, obj1 as String?)
    }
}
