/*
 * Action that has the report fragment observe and load its draft when invoked.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class HideReportAction(
    private val fragment: SolmeDorReportFragment
) : () -> Unit {
    override fun invoke() {
        fragment.observeAndLoadDraft()
    }
}
