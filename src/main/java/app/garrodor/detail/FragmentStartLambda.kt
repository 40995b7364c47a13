package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Holds the fragment so the callback can pass it to the static start.
 */
class FragmentStartLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() {
        DetailMyRequestFragment.start(fragment)
    }
}
