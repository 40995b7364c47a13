/*
 * No-argument callback that calls attemptLogin on the held fragment.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.LoginWithPasswordFragment

class LoginPasswordFragmentAction2(private val action: LoginWithPasswordFragment) : () -> Unit {
	override fun invoke() {
		action.attemptLogin()
	}
}
