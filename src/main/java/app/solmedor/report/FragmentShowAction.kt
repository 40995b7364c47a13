/*
 * A zero-argument callback that holds a fragment and a fixed index, and passes that same index to
 * onUploadRequested on each call.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

class FragmentShowAction(private val fragment: SolmeDorReportFragment, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.onUploadRequested(index)
    }
}
