/*
 * Forwards a nullable Boolean view state to BaseLoginFragment.handleResult for the held fragment,
 * without the cast that HandleLoginRegistStateReference needs.
 */
package app.login.support

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginFragmentStateReference(private val handleResult: BaseLoginFragment) : (ViewState<Boolean>?) -> Unit {
	override fun invoke(state: ViewState<Boolean>?) {
		BaseLoginFragment.handleResult(handleResult, state)
	}
}
