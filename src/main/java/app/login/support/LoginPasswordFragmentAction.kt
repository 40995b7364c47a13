/*
 * Callback that starts a password login attempt on the held fragment.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.LoginWithPasswordFragment

class LoginPasswordFragmentAction(private val background: LoginWithPasswordFragment) : () -> Unit {
	override fun invoke() {
		background.attemptLogin()
	}
}
