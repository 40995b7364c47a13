/*
 * Calls the fragment's submitEmail; AddAdminStateHandler passes it as the failure retry.
 */
package feature.solmedor

import com.valdevel.feature_tax_object.ui.solmeDor.detail.SolmeDorFragment

class RetryAddAdminAction(private val fragment: SolmeDorFragment) : () -> Unit {
    override fun invoke() {
        fragment.submitEmail()
    }
}
