/*
 * Any action other than 1 makes run() do nothing.
 */
package app.otp

import com.valdevel.feature_user.ui.otp.OtpFragment

/**
 * Debounced step after typing in the OTP field (action 1): once all four digits are in, the
 * code is verified without waiting for the button.
 */
internal class OtpFragmentTask(private val fragment: OtpFragment, private val action: Int) : Runnable {
    override fun run() {
        // The view check skips the work once the fragment's view is gone, so binding is not
        // touched after that.
        if (action == 1 && fragment.view != null && fragment.binding.etOtp.text.length == 4) {
            OtpFragment.verifyOtp(fragment)
        }
    }
}
