package app.garrodor.detail

import com.valdevel.telnevia.ui.detail.DetailMyRequestFragment

/**
 * Retry action that reruns the queue cancel on the fragment.
 */
class FragmentCallbackLambda(private val receiver: DetailMyRequestFragment) : () -> Unit {
    override fun invoke() {
        receiver.cancelQueue()
    }
}
