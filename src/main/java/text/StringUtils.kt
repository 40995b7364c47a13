/*
 * Null-aware: two nulls compare equal, and a single null never matches a string.
 */
package text

/** Text comparison under the name the screens call it. */
object StringUtils {
    @JvmStatic
    fun equalsIgnoreCase(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)
}
