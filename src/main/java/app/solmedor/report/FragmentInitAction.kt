/*
 * Action that navigates the report fragment up when invoked; it holds no state.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class FragmentInitAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateUp()
    }
}
