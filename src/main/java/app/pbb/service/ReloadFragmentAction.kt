/*
 * A callback holding the fragment that re-runs its location permission check each time it is
 * invoked.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

internal class ReloadFragmentAction(private val fragment: PbbServiceFragment) : () -> Unit {
    override fun invoke() {
        fragment.checkLocationPermission()
    }
}
