/*
 * The result is truncated: 10 dp at density 2.625 is 26.25, returned as 26.
 */
package util

import com.valdevel.core.ValdevelApp

/** dp to pixels on the app's screen density. */
object DimensUtil {
    fun dpToPx(dp: Int): Int = (dp * ValdevelApp.context.resources.displayMetrics.density).toInt()
}
