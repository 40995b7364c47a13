/*
 * Sends taps on the submit button to PbbServiceFragment.onSubmit, which validates the form and
 * submits it.
 */
package com.valdevel.feature_tax_object.ui.pbb.pbbService

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class SubmitClickListener(view: View, fragment: PbbServiceFragment) : View.OnClickListener {

    private val fragment = fragment

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        fragment.onSubmit()
    }
}
