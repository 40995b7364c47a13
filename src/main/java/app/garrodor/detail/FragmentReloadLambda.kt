package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Each invocation calls reload on the held fragment.
 */
class FragmentReloadLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() : Unit = fragment.reload()
}
