package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Each invocation calls refresh on the held fragment.
 */
class FragmentInitLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() : Unit = fragment.refresh()
}
