/*
 * A clickable text span that, when tapped, opens the terms-and-conditions URI held in a string
 * resource through navigateToUri, but only while the fragment still has a view.
 */
package verification

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.verification.VerificationSolmeDorReportFragment

class TermsClickableSpan(private val fragment: VerificationSolmeDorReportFragment) : ClickableSpan() {
    override fun onClick(view: View) {
        fragment.apply {
            if (this.view != null)
                navigateToUri(false, Uri.parse(getString(com.valdevel.feature_tax_object.R.string.feature_tax_utils_term_and_condition)))
        }
    }
}
