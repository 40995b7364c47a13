/*
 * Action that has the report fragment load the tax object detail when invoked.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class ReportErrorAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.loadTaxObjectDetail()
    }
}
