/*
 * Restarts a 500 ms timer on every text change. An OtpFragmentTask with argument 1 therefore runs
 * only after typing pauses for half a second.
 */
package app.otp

import android.text.Editable
import android.text.TextWatcher
import com.valdevel.feature_user.ui.otp.OtpFragment

internal class OtpTextWatcher(private val fragment: OtpFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Debounce: drop the pending task and schedule a new one
        fragment.resendTask?.let {
            // Cancelling the pending task first keeps at most one task queued on the handler.
            fragment.resendHandler.removeCallbacks(it)
        }
        val r = OtpFragmentTask(fragment, 1)
        fragment.resendTask = r
        fragment.resendHandler.postDelayed(r, 500)
    }
}
