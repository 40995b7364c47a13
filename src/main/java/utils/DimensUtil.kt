/*
 * All three methods and the dp extension delegate to util.DimensUtil.dpToPx, so they share its
 * truncating rounding.
 */
package utils

/** dp → px under the names this package's callers use. */
object DimensUtil {
    @JvmStatic fun dp(dp: Int): Int = util.DimensUtil.dpToPx(dp)
    @JvmStatic fun toPx(dp: Int): Int = util.DimensUtil.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Int): Int = util.DimensUtil.dpToPx(dp)
}

/** This many dp in px. */
val Int.dp: Int get() = util.DimensUtil.dpToPx(this)
