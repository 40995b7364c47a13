/*
 * Removes every slash from the fragment's email field as the user types, so 'a/b@x' becomes 'ab@x'
 * with the cursor placed at the end.
 */
package app.ui.forgotpassword

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_user.ui.forgotPassword.ForgotPasswordFragment

class SlashStrippingWatcher(private val fragment: ForgotPasswordFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.toString().contains("/")) {
            val cleaned = s.toString().replace("/", "")
            // Detaching before setText stops the replacement from re-triggering this watcher, and
            // reattaching afterwards keeps filtering later input.
            fragment.binding.tvEmail.removeTextChangedListener(this)
            fragment.binding.tvEmail.setText(cleaned)
            fragment.binding.tvEmail.setSelection(cleaned.length)
            fragment.binding.tvEmail.addTextChangedListener(this)
        }
    }
}
