/*
 * Forwards a Boolean view state to BaseLoginFragment.handleResult, casting the held Any to the
 * fragment on each call.
 */
package app.login.support

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_user.ui.login.BaseLoginFragment

class HandleLoginRegistStateReference(private val handleResult: Any) : (ViewState<Boolean>?) -> Unit {
	override fun invoke(state: ViewState<Boolean>?) {
		BaseLoginFragment.handleResult(handleResult as BaseLoginFragment, state)
	}
}
