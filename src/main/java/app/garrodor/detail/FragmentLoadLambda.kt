package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Each invocation sends the held fragment's comment.
 */
class FragmentLoadLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() : Unit = fragment.sendComment()
}
