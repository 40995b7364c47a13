/*
 * Adapts the fragment's requirement loading into a no-argument function value.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

class LoadRequirementsAction(val fragment: PbbServiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadRequirements()
    }
}
