/*
 * TextWatcher that strips slashes from the fragment's tvEmail field as the text changes;
 * beforeTextChanged and afterTextChanged do nothing.
 */
package app.login.support

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_user.ui.login.LoginWithPasswordFragment

class LoginPasswordSlashFilter(private val textWatcher: LoginWithPasswordFragment) : TextWatcher {
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		if (s?.toString()?.contains("/", false) == true) {
			val str = s.toString().replace("/", "")
			// The watcher is detached before setText so the rewrite does not re-enter
			// onTextChanged, and the cursor then goes to the end. For example, "ab/c" becomes
			// "abc" with the cursor at 3.
			with(textWatcher) { binding.tvEmail.removeTextChangedListener(this@LoginPasswordSlashFilter) }
			with(textWatcher) { binding.tvEmail.setText(str) }
			with(textWatcher) { binding.tvEmail.setSelection(str.length) }
			with(textWatcher) { binding.tvEmail.addTextChangedListener(this@LoginPasswordSlashFilter) }
		}
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
	}

	override fun afterTextChanged(s: Editable?) {
	}
}
