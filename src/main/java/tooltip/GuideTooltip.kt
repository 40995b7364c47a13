/*
 * isShowing reads the wrapped view's isShown. dismiss detaches that view from its parent ViewGroup
 * and does nothing when it has none.
 */
package tooltip

import android.view.ViewGroup
import yf.b_2

/** A coach mark on screen (GuideHelper's guide view). */
class GuideTooltip(private val guide: b_2) {
    val isShowing: Boolean get() = guide.isShown

    fun dismiss() {
        (guide.parent as? ViewGroup)?.removeView(guide)
    }
}
