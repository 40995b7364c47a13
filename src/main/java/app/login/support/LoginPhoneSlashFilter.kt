/*
 * TextWatcher that removes every slash from the fragment's emailInput as the text changes, leaving
 * the other callbacks empty.
 */
package app.login.support

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_user.ui.login.BaseLoginFragment

class LoginPhoneSlashFilter(private val textWatcher: BaseLoginFragment) : TextWatcher {
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		if (s?.toString()?.contains("/", false) == true) {
			val str = s.toString().replace("/", "")
			// The watcher removes itself first so setText does not trigger it again. For example,
			// "12/3" becomes "123" with the cursor at 3.
			textWatcher.emailInput.removeTextChangedListener(this)
			textWatcher.emailInput.setText(str)
			textWatcher.emailInput.setSelection(str.length)
			textWatcher.emailInput.addTextChangedListener(this)
		}
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
	}

	override fun afterTextChanged(s: Editable?) {
	}
}
