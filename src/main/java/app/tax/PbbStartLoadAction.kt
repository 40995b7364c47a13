/*
 * Callback that starts loading through the Pbb fragment's loadByIds when invoked.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbFragment

class PbbStartLoadAction(private val fragment: PbbFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadByIds()
    }
}
