package kd

/** Kotlin's empty list under the name the shrinker gave it. */
object x_2 {
    @JvmField
    val c: List<Nothing> = emptyList()
}
