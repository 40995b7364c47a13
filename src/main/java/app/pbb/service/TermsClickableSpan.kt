/*
 * A clickable span that opens the terms-and-conditions address from the string resources through
 * navigateToUri.
 */
package app.pbb.service

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.resources.StringRes
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class TermsClickableSpan(private val fragment: PbbServiceFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        with(fragment) {
            // A tap after the fragment's view is gone does nothing.
            if (view != null) {
                navigateToUri(false, Uri.parse(getString(StringRes.feature_tax_utils_term_and_condition)))
            }
        }
    }
}
