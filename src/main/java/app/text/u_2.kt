package app.text

/** Kotlin's `contains` under the name the shrinker gave it. */
object u_2 {
    @JvmStatic
    fun i(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
