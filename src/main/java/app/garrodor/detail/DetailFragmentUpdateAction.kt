/*
 * A no-argument callback that passes each call on to the fragment's requestStoragePermission.
 */
package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class DetailFragmentUpdateAction(
    private val fragment: DetailMyRequestFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.requestStoragePermission()
    }
}
