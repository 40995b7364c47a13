/*
 * Wraps the fragment's decision-type loading as a no-argument function, behaving the same as
 * LoadDecisionTypesAction.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class LoadDecisionTypesRefresher(val fragment: PbbServiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadDecisionTypes()
    }
}
