/*
 * A no-argument callback that asks the fragment to load its comments.
 */
package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

internal class DetailFragmentAction(
    private val fragment: DetailMyRequestFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.loadComments()
    }
}
