/*
 * Static helpers for the soft keyboard, read-only fields and a click guard, with many entry points
 * forwarding to a few core methods. The click guard has two halves: beforeClick hides the
 * keyboard, clears clickability and posts a main-thread task that restores it after
 * CLICK_GUARD_MS, while unlock and its aliases restore it at once. The top-level hideKeyboard and
 * the KeyboardHelper alias reach the same object.
 */
package keyboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The soft-keyboard and click-guard helpers, under every name the screens call them.
 */
object KeyboardUtils {
    /** A guarded view takes clicks again after this long. */
    private const val CLICK_GUARD_MS = 500L

    @JvmStatic
    fun hideKeyboard(view: View) {
        // The safe cast gives null when the service is unavailable, and the call below then does
        // nothing.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun hide(view: View) = hideKeyboard(view)
    @JvmStatic fun forceHideKeyboard(view: View) = hideKeyboard(view)

    @JvmStatic
    fun showSoftKeyboard(view: View) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic fun showKeyboard(view: View) = showSoftKeyboard(view)

    /** The view no longer takes input. */
    @JvmStatic fun disable(view: View) { view.isEnabled = false }

    /** With [disabled], the text can be read but not edited. */
    @JvmStatic
    fun disableEditText(editText: EditText, disabled: Boolean) {
        // With both focus modes off, taps cannot start an edit but the text stays visible; passing
        // false restores all three flags.
        editText.isFocusable = !disabled
        editText.isFocusableInTouchMode = !disabled
        editText.isCursorVisible = !disabled
    }

    @JvmStatic fun disableEditing(editText: EditText) = disableEditText(editText, true)

    /** The field opens no soft keyboard (a picker fills it). */
    @JvmStatic fun disableSoftInput(editText: EditText) { editText.showSoftInputOnFocus = false }

    @JvmStatic fun resetFocus(view: View) = view.clearFocus()

    /** Click guard: the view takes no second click until released. */
    @JvmStatic fun lock(view: View) { view.isClickable = false }
    @JvmStatic fun unlock(view: View) { view.isClickable = true }
    @JvmStatic fun release(view: View) = unlock(view)
    @JvmStatic fun lockClick(view: View) = lock(view)
    @JvmStatic fun releaseClick(view: View) = unlock(view)
    @JvmStatic fun afterClick(view: View) = unlock(view)

    /** Before a click is handled: the keyboard goes and the view is guarded for a moment. */
    @JvmStatic
    fun beforeClick(view: View) {
        hideKeyboard(view)
        lock(view)
        // The delayed unlock runs on the UI thread whichever thread posted it, and it re-enables
        // the view even if unlock already ran.
        Handler(Looper.getMainLooper()).postDelayed({ unlock(view) }, CLICK_GUARD_MS)
    }
}

typealias KeyboardHelper = KeyboardUtils

fun hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(view)
