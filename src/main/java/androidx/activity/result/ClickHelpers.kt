/*
 * Gives the click helper c_2.j three more names across two objects. Each passes its three
 * arguments straight through, so all of them behave exactly as c_2.j does and change along with
 * it.
 */
package androidx.activity.result

import android.view.View

/** The click effect (c_2.j) under the other names the click listeners call it. */
object ViewClickHelper {
    @JvmStatic fun handle(view: View?, app: Any?, target: View?) = c_2.j(view, app, target)
    @JvmStatic fun debounceClick(view: View?, app: Any?, target: View?) = c_2.j(view, app, target)
}

object ViewClickSupport {
    @JvmStatic fun requirePrivateContext(view: View?, app: Any?, target: View?) = c_2.j(view, app, target)
}
