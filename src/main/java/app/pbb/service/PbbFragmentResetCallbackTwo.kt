/*
 * Turns the fragment's collapse-then-submit sequence into a Function0, so it can be passed as a
 * plain callback.
 */
package app.pbb.service

import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceFragment

internal class PbbFragmentResetCallbackTwo(
    private val fragment: PbbServiceFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.collapseSheet()
        fragment.onSubmit()
    }
}
