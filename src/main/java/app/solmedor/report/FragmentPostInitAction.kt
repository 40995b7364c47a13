/*
 * A zero-argument callback that asks the bound report fragment to request the device location each
 * time it is invoked.
 */
package app.solmedor.report

import com.valdevel.feature_tax_object.ui.solmeDor.solmeDorReport.SolmeDorReportFragment

class FragmentPostInitAction(private val fragment: SolmeDorReportFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.requestLocation()
    }
}
