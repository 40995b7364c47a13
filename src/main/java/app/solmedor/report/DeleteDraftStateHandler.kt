package app.solmedor.report

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

/**
 * Bound reference to handleDeleteDraftState; each call forwards the state unchanged to the
 * fragment's handleDeleteDraftState.
 */
class DeleteDraftStateHandler(private val fragment: SolmeDorReportFragment) :
    Function1<ViewState<*>, Unit> {
    override fun invoke(ViewState: ViewState<*>) =
        fragment.handleDeleteDraftState(ViewState)
}
