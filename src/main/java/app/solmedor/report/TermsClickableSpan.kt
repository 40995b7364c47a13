/*
 * Clickable span for the terms text. On click it parses the URI stored in the fragment's string
 * resource and asks the fragment to navigate to it, passing false as the first argument.
 */
package app.solmedor.report

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/**
 * Handles Terms & Condition Clickable Span
 */
internal class TermsClickableSpan(
    private val fragment: SolmeDorReportFragment
) : ClickableSpan() {
    override fun onClick(v: View) {
        // go to Terms & Condition
        if (fragment.view != null)
            // This runs only while the fragment's view exists; otherwise the click is ignored.
            fragment.navigateToUri(false, Uri.parse(fragment.getString(R.string.feature_tax_utils_term_and_condition)))
    }
}
