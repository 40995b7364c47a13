package app.login.support

import com.valdevel.component_base_feature.ViewState
import com.valdevel.feature_user.ui.login.BaseLoginFragment

class HandleLoginRegistStateReference(private val handleResult: Any) : (ViewState<*>) -> Unit {
	/**
	 * Throws ClassCastException if handleResult is not a BaseLoginFragment.
	 */
	override fun invoke(state: ViewState<*>) {
		(handleResult as BaseLoginFragment).handleLoginRegistState(state)
	}
}
