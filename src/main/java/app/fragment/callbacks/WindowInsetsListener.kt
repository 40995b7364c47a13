/*
 * consumeSystemWindowInsets returns the insets with the system-window part zeroed, so nothing
 * further in the dispatch applies status-bar or navigation-bar padding.
 */
package app.fragment.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Content drawn under the status bar: the view consumes the system window insets (mode 1, the call screen). */
class WindowInsetsListener(private val mode: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        insets.consumeSystemWindowInsets()
}
