/*
 * decodeKey is an identity function that returns its argument unchanged.
 */
package kotlinx.coroutines

/** The app's key decoder: the encoded text is handed on as it stands (not decoded here). */
object AppUtilsLite {
    @JvmStatic
    fun decodeKey(encoded: String): String = encoded
}
