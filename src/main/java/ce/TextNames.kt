package ce

/** Kotlin's text calls under the names the shrinker gave them. */
object q_2 {
    /** `text.replace(oldValue, newValue)`. */
    @JvmStatic
    fun f(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}

object u_2 {
    /** `text.lastIndexOf(char)` (the last two arguments are the defaults' marks). */
    @JvmStatic
    fun q(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int = text.lastIndexOf(char)
}
