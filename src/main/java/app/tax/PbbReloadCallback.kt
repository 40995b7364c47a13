/*
 * Invoking this callback asks the Pbb fragment to reload its tax object.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbFragment

class PbbReloadCallback(private val fragment: PbbFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadTaxObject()
    }
}
