/*
 * Collapses the sheet and sets fromHome to true before exiting, so the exit runs with that flag
 * already set.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class SetFlagAndShowAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.collapseSheet()
        fragment.fromHome = true
        fragment.exitFragment()
    }
}
