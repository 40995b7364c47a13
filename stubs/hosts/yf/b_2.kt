// Stand-in for the GuideView showcase library (smartdevelop.ir.eram.showcaseviewlib.GuideView; served only by JitPack),
// under the names the app's shrunk code calls it: a coach mark that shows nothing and is dismissed at once.
package yf

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import zf.a_2

class b_2(context: Context) : FrameLayout(context) {
    private var listener: a_2? = null

    /** isShowing(): never, as nothing is drawn. */
    val isShowing: Boolean get() = false

    /** dismiss(): nothing to take down. */
    fun dismiss() {}

    /** show(): nothing is drawn; the guide counts as dismissed. */
    fun d() {
        listener?.onDismiss()
    }

    /** GuideView.Builder: a target view, title, content text, gravity, dismiss type, listener; a() builds. */
    class b_3(private val context: Context) {
        var a: View? = null
        var b: String? = null
        var c: String? = null
        var d: Int = 0
        var e: Int = 0
        var g: a_2? = null

        /**
         * Only the listener g reaches the view; the target, texts, gravity and dismiss type set on
         * the builder are never used.
         */
        fun a(): b_2 = b_2(context).also { it.listener = g }
    }
}
