/*
 * Callback that submits the email again using the fragment's current senderType.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginFragmentRefreshAction(private val action: BaseLoginFragment) : () -> Unit {
	override fun invoke() {
		action.submitEmail(action.senderType)
	}
}
