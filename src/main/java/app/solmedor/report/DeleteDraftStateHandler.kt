package app.solmedor.report

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to handleDeleteDraftState; each call forwards the state unchanged to the
 * fragment's static handleReportState.
 */
class DeleteDraftStateHandler(private val fragment: SolmeDorReportFragment) :
    FunctionReferenceImpl(
        1,
        fragment,
        SolmeDorReportFragment::class.java,
        "handleDeleteDraftState",
        "handleDeleteDraftState(Lcom/valdevel/component_base_feature/ViewState;)V",
        0
    ),
    Function1<ViewState<*>, Unit> {
    override fun invoke(ViewState: ViewState<*>) =
        SolmeDorReportFragment.handleReportState(fragment, ViewState)
}
