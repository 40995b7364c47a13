package app.solmedor.report

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.R
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class NavigateToVerificationAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.collapseSheet()
        // pass_data gets the tvNopd text with its "NOPD: " label replaced by an empty string;
        // pass_id gets regencyId (the Int the verification screen reads).
        val bundle = bundleOf(
            fragment.getString(R.string.pass_data) to fragment.binding.taxObjectLayout.nopdText.text.toString().replace(
                ValdevelApp.getAppContext().getString(R.string.nopd) + ": ",
                ""
            ),
            fragment.getString(R.string.pass_id) to fragment.regencyId
        )
        // Navigates only while the fragment has a view; otherwise the bundle is dropped.
        if (fragment.view != null) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_report_to_verif, bundle, null)
        }
    }
}
