/*
 * Span that, when clicked, parses the terms URL string resource and opens it through navigateToUri
 * on BaseLoginFragment.
 */
package app.login.support

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.resources.StringResources
import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginTermsClickSpan(private val background: BaseLoginFragment) : ClickableSpan() {
	override fun onClick(widget: View) {
		// The click is skipped when the fragment has no view.
		if (background.view != null) {
			val termUrlNonAuth = background.getString(StringResources.feature_tax_utils_term_and_condition)
			val destUrl = Uri.parse(termUrlNonAuth)
			background.navigateToUri(true, destUrl)
		}
	}
}
