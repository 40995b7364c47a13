/*
 * Handles taps on the form's back icon. If the form loaded normally and was not opened from a
 * ticket, it collapses the open sheet; otherwise it leaves through navigateUp.
 */
package com.valdevel.feature_tax_object.ui.pbb.pbbService

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class BackClickListener(
    view: View,
    private val fragment: PbbServiceFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        if (!fragment.fromTicket && !fragment.hasLoadError) {
            fragment.collapseSheet()
        } else {
            fragment.navigateUp()
        }
    }
}
