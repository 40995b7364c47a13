/*
 * Action that reloads the report fragment's documents each time it is invoked, holding no state.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class ReportDataRefreshAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.loadDocuments()
    }
}
