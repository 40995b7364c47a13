package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Each invocation reloads the held fragment's detail.
 */
class FragmentInitLambda(private val fragment: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() : Unit = fragment.fetchDetail()
}
