/*
 * Action that asks the report fragment to load its documents whenever it is invoked.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class ReportDataAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.loadDocuments()
    }
}
