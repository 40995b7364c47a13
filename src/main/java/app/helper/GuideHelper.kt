/*
 * Shows a b_2 guide on a view only once, recording in the activity's preferences that it was
 * shown. The record's key is built from the view id. If the guide was already shown, or any step
 * throws, onDone runs at once and null is returned. Otherwise the built guide is returned, and
 * onDone is handed to DismissListener for later. target.context must be an Activity; if it is not,
 * the cast throws and the catch calls onDone.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import yf.b_2

object GuideHelper {
    fun showGuide(
        target: View,
        title: String?,
        description: String?,
        onDone : ()-> Unit
    ): b_2? {
        try {
            val key = "" + target.id
            // For example, view id 2131 gives "GUIDE_2131". Views sharing an id share one flag.
            // Views without an id all use View.NO_ID (-1), so they share "GUIDE_-1".
            val sp = "GUIDE_" + key
            if (!(target.context as Activity).getPreferences(Context.MODE_PRIVATE).contains(sp)) {
                val accurateGuide =
                    b_2.b_3(target.context).let {
                        // An empty title or description is left unset on the builder.
                        if (!TextUtils.isEmpty(title)) {
                            it.b = title
                        }
                        if (!TextUtils.isEmpty(description)) {
                            it.c = description
                        }
                        it.d = 2
                        it.a = target
                        it.e = 2
                        it.g = DismissListener(onDone)
                        it.a()
                    }
                accurateGuide.d()
                accurateGuide.bringToFront()
                (target.context as Activity).getPreferences(Context.MODE_PRIVATE).edit()
                    .putString(sp, sp).apply()
                return accurateGuide
            } else {
                onDone.invoke()
            }
        } catch (e: Exception) {
            onDone.invoke()
            e.printStackTrace()
        }
        return null
    }
}
