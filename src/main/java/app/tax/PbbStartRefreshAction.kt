/*
 * Refresh callback that calls the Pbb fragment's loadByIds each time it is invoked.
 */
package app.tax

import com.valdevel.feature_tax_object.ui.pbb.detail.PbbFragment

class PbbStartRefreshAction(private val fragment: PbbFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadByIds()
    }
}
