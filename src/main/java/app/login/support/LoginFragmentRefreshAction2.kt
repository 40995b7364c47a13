/*
 * No-argument callback that submits the email again with the fragment's current senderType.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginFragmentRefreshAction2(private val foreground: BaseLoginFragment) : () -> Unit {
	override fun invoke() {
		foreground.submitEmail(foreground.senderType)
	}
}
