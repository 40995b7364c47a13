/*
 * Gives char sequences a first-character accessor that throws when the sequence is empty.
 */
package app.text

import java.util.NoSuchElementException

fun CharSequence.firstChar(): Char {
    if (this.isEmpty()) throw NoSuchElementException("Char sequence is empty.")
    return this.get(0)
}
