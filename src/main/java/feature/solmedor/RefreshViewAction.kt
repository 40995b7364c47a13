/*
 * Function object that calls the fragment's observeInquiries each time it is invoked.
 */
package feature.solmedor

import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

class RefreshViewAction(private val fragment: SolmeDorFragment) : () -> Unit {
    override fun invoke() {
        fragment.observeInquiries();
    }
}
