/*
 * Wraps the fragment's loadKelurahan call as a no-argument function usable wherever a Function0
 * callback is expected.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

internal class PbbFragmentCallbackOne(
    private val fragment: PbbServiceFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadKelurahan()
    }
}
