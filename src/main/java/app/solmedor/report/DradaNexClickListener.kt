/*
 * Handles a click by clearing fromHome and hasError, setting isReserved and collapsing the
 * fragment's sheet. It then registers a DradaNexStateHandler on the view model's
 * operationHoursLiveData, tied to the fragment's lifecycle. Only after that does it start the use
 * case that requests the fragment's serviceId.
 */
package app.solmedor.report

import android.view.View
import app.dradanex.CallDradaNexContinuation
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

internal class DradaNexClickListener(
    view: View,
    private val fragment: SolmeDorReportFragment
) : View.OnClickListener {
    override fun onClick(clickView: View) {
        if (clickView.context != null) {
            androidx.activity.result.c_2.j(clickView, ValdevelApp, clickView)
        }
        fragment.fromHome = false
        fragment.hasError = false
        fragment.isReserved = true
        fragment.collapseSheet()
        // observe operational hours
        fragment.dradaNexViewModel.operationHoursLiveData.observe(
            fragment,
            DradaNexStateHandler(fragment)
        )
        // then request them for the service
        fragment.dradaNexViewModel.executeUseCase(
            CallDradaNexContinuation(
                fragment.dradaNexViewModel,
                fragment.serviceId,
                null
            )
        )
    }
}
