/*
 * On each tap, hides the keyboard and locks the tapped view. Only when the action reason is
 * non-empty does it call sendComment. It then schedules ReenableViewRunnable on the main looper to
 * unlock the view and show the keyboard again.
 */
package app.garrodor.detail

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment
import resources.StringResources
import utils.KeyboardUtils

class SubmitClickListener(view: View, private val fragment: DetailMyRequestFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        // Only TextView subclasses, Button among them, are disabled; a plain View stays clickable
        // during the delay.
        if (view is TextView) {
            view.isEnabled = false
            view.isClickable = false
        }
        if (view.context != null) {
            androidx.activity.result.c_2.j(view, ValdevelApp, view)
        }
        val errorMessage = fragment.getString(StringResources.mandatory)
        // Clearing the error first lets an earlier mandatory message disappear once the reason has
        // text.
        fragment.binding.etActionReason.error = null
        var validation = false
        if (TextUtils.isEmpty(fragment.binding.etActionReason.text)) {
            fragment.binding.etActionReason.error = errorMessage
        } else {
            validation = true
        }

        if (validation) {
            fragment.sendComment()
        }
        // The re-enable is scheduled whether or not validation passed, so the view is locked for
        // 1400 ms after every tap.
        try {
            // Reenable the view after 1.4 seconds
            Handler(Looper.getMainLooper()).postDelayed(ReenableViewRunnable(view), 1400L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class ReenableViewRunnable(private val view: View?) : Runnable {
        override fun run() {
            view?.let {
                try {
                    KeyboardUtils.showKeyboard(it)

                    if (it is TextView) {
                        it.isEnabled = true
                        it.isClickable = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
