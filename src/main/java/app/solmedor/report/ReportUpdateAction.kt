package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/**
 * Action that triggers submitReport on the report fragment every time it is invoked.
 */
internal class ReportUpdateAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.submitReport()
    }
}
