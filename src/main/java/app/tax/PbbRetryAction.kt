/*
 * Retry callback that calls the Pbb fragment's loadTaxObject each time it is invoked.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbFragment

class PbbRetryAction(private val fragment: PbbFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadTaxObject()
    }
}
