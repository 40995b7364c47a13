package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Retry action that reruns observing and loading the detail on the fragment.
 */
class FragmentCallbackLambda(private val receiver: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() {
        DetailMyRequestFragment.observeAndLoadDetail(receiver)
    }
}
