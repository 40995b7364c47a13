package app.keyboard

import android.view.View
import keyboard.KeyboardUtils

/** Hides the soft keyboard of [view]. */
fun hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(view)

/** Hides the soft keyboard of this view. */
fun View.dismissKeyboard() = KeyboardUtils.hideKeyboard(this)
