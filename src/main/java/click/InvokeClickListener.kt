/*
 * Adapts a no-argument lambda to View.OnClickListener, ignoring the clicked view.
 */
package click

import android.view.View

class InvokeClickListener(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        action.invoke()
    }
}
