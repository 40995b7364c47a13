/*
 * Adapts fragment.handleSaveDraftState to a (ViewState) -> Unit function, so it can be passed
 * wherever a state callback is expected.
 */
package app.solmedor.report

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/** Meneruskan state ke `SolmeDorReportFragment.handleSaveDraftState`. */
class SolmeDorSaveDraftStateHandler(private val fragment: SolmeDorReportFragment) : (ViewState<*>) -> Unit {
    override fun invoke(viewState: ViewState<*>) {
        fragment.handleSaveDraftState(viewState)
    }
}
