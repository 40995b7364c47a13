/*
 * Function object that calls the fragment's sendOtp when it is invoked.
 */
package app.otp

import com.valdevel.feature_user.ui.otp.OtpFragment

internal class SendOtpActionThree(
    private val fragment: OtpFragment
) : () -> Unit {

    override fun invoke() {
        fragment.sendOtp()
    }
}
