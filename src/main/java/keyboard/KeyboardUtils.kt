package keyboard

import android.view.View
import com.valdevel.core.ValdevelApp

/**
 * Soft-keyboard helpers of the search screens.
 */
object KeyboardUtils {
    fun hideKeyboard(view: View) = ValdevelApp.hideKeyboard(view)
}
