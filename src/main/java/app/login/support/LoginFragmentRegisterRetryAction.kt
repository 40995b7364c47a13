/*
 * A function object that the prompt can hold and invoke later.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.BaseLoginFragment

/**
 * Retry of the continue/register button after the no-internet prompt: runs that button's flow
 * again.
 */
class LoginFragmentRegisterRetryAction(private val fragment: BaseLoginFragment) : () -> Unit {
    override fun invoke() {
        // performClick runs the button's click listener, so a retry takes the same path as a tap.
        fragment.continueButton.performClick()
    }
}
