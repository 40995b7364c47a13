/*
 * Handles clicks on the NOPD search link. It builds a URI from a format string resource filled
 * with the fragment's itemId and TaxObjectConstants.SEARCH_KIND_NON_PBB, then calls navigateToUri
 * with save = false.
 */
package com.valdevel.feature_tax_object.ui.payment.taxPayment

import android.net.Uri
import android.view.View
import com.valdevel.core.ValdevelApp
import app.fragment.callbacks.CommonStrings
import app.galtanor.TaxObjectConstants

internal class TaxObjectSearchClickListener(
    view: View,
    private val fragment: TaxPaymentFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (view.context != null) ValdevelApp.disableButtonForFree(view)
        // Skipped when the fragment has no view, such as before the view is created or after it is
        // destroyed.
        if (fragment.view != null) {
            fragment.navigateToUri(
                save = false,
                dest = Uri.parse(
                    fragment.getString(
                        CommonStrings.feature_tax_object_search_taxobject_non_pbb,
                        "${fragment.itemId}",
                        TaxObjectConstants.SEARCH_KIND_NON_PBB
                    )
                )
            )
        }
    }
}
