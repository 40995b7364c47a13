package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Holds the fragment so the callback can reload its detail.
 */
class FragmentStartLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() {
        fragment.fetchDetail()
    }
}
