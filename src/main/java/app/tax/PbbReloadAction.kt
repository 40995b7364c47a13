/*
 * Callback that reloads the tax object through the Pbb fragment when invoked.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbFragment

class PbbReloadAction(private val fragment: PbbFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadTaxObject()
    }
}
