/*
 * Callback that first collapses the fragment's sheet and then navigates to registration.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginFragmentResetAction(private val foreground: BaseLoginFragment) : () -> Unit {
	override fun invoke() {
		foreground.collapseSheet()
		foreground.navigateToRegister()
	}
}
