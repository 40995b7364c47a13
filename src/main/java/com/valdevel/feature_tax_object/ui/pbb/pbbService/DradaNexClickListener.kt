/*
 * Opens operational hours from the error sheet. It clears the ticket and load-error flags, marks
 * the sheet as opened and collapses it, then observes the result with CallDradaNexHandler before
 * requesting it for passId.
 */
package com.valdevel.feature_tax_object.ui.pbb.pbbService

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp
import app.pbb.service.CallDradaNexHandler

class DradaNexClickListener(
    view: View,
    private val fragment: PbbServiceFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        fragment.fromTicket = false
        fragment.hasLoadError = false
        fragment.dradaNexOpened = true
        fragment.collapseSheet()
        // The observer is registered before the call on every tap.
        fragment.dradaNexViewModel.dradaNexLive.observe(
            fragment, CallDradaNexHandler(fragment)
        )
        fragment.dradaNexViewModel.callDradaNex(fragment.passId)
    }
}
