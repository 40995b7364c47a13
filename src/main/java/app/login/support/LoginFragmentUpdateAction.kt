/*
 * Callback that submits the email again, reading senderType when it is invoked.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginFragmentUpdateAction(private val background: BaseLoginFragment) : () -> Unit {
	override fun invoke() {
		background.submitEmail(background.senderType)
	}
}
