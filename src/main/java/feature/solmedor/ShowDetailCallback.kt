/*
 * Function object that calls handleSubmittedStatus on the given fragment whenever it is invoked.
 */
package feature.solmedor

import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

class ShowDetailCallback(private val fragment: SolmeDorFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleSubmittedStatus();
    }
}
