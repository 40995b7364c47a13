/*
 * Routes clicks on the activity's floating button to the fragment's onFabClicked hook, first
 * making a call with the view only when it has a context.
 */
package com.valdevel.component_base_feature

import android.view.View

import androidx.activity.result.c_2

import com.valdevel.core.ValdevelApp

class FabClickListener(
    view: View,
    private val fragment: BaseAppFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) {
            c_2.j(view, ValdevelApp.Companion, view)
        }
        fragment.onFabClicked()
    }
}
