/*
 * Forwards a click to TaxPaymentFragment.validateAndSubmit, first passing the view to
 * ValdevelApp.disableButtonForFree when it has a context.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.view.View
import com.valdevel.core.ValdevelApp

internal class SubmitClickListener(
    view: View,
    private val fragment: TaxPaymentFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) ValdevelApp.disableButtonForFree(view)
        fragment.validateAndSubmit()
    }
}
