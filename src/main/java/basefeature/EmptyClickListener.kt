/*
 * Gives a button a listener that ignores every click.
 */
package basefeature

import android.view.View

/** A click listener that does nothing (the button of a restricted-ticket sheet). */
class EmptyClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {}
}
