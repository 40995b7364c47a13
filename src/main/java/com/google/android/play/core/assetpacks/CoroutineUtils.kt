/*
 * Returns the child view with the given id under rootView, or null when there is none. The type is
 * inferred by the caller.
 */
package com.google.android.play.core.assetpacks

import android.view.View
import androidx.viewbinding.ViewBindings

/** `ViewBindings.findChildViewById` under the name the bindings call it. */
object CoroutineUtils {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
