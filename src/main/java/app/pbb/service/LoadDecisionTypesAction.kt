/*
 * Adapts the fragment's decision-type loading into a no-argument function value.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class LoadDecisionTypesAction(val fragment: PbbServiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadDecisionTypes()
    }
}
