package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Each invocation calls load on the held fragment.
 */
class FragmentLoadLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() : Unit = fragment.load()
}
