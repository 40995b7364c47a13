/*
 * Click handler for the scanner's back area: it calls c_2.j when the clicked view has a context,
 * then finishes the given ScannerActivity.
 */
package com.valdevel.component_barcode

import android.view.View
import androidx.activity.result.c_2
import com.valdevel.core.ValdevelApp

class BackClickListener(itemView: View, private val activity: ScannerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context != null) c_2.j(view, ValdevelApp, view)
        activity.finish()
    }
}
