/*
 * Clickable text span that opens the terms-and-conditions URL from the string resources through
 * the fragment's navigateToUri.
 */
package app.login.support

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import app.resources.StringResources
import com.valdevel.feature_user.ui.login.LoginWithPasswordFragment

class LoginPasswordTermsClickSpan(private val background: LoginWithPasswordFragment) : ClickableSpan() {
	override fun onClick(widget: View) {
		// A click that comes after the fragment's view has been destroyed does nothing.
		if (background.view != null) {
			val termUrlNonAuth = background.getString(StringResources.feature_tax_utils_term_and_condition)
			val destUrl = Uri.parse(termUrlNonAuth)
			background.navigateToUri(true, destUrl)
		}
	}
}
