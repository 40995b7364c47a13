/*
 * Runs the given Kotlin callback whenever a_2's onDismiss is called.
 */
package app.helper

import zf.a_2

class DismissListener(val onDismissCallback: () -> Unit) : a_2 {
    override fun onDismiss() {
        onDismissCallback.invoke()
    }
}
