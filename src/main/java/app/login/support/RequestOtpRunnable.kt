/*
 * Adapts a suspend call to a plain Runnable that can be handed to a thread.
 */
package app.login.support

import com.valdevel.feature_user.ui.login.LoginViewModel
import kotlinx.coroutines.runBlocking

/**
 * Runs the OTP request on the thread callRequestOtp starts; its result reaches
 * loginResultLiveData through callLoginWithOtp.
 */
class RequestOtpRunnable(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val senderType: Int
) : Runnable {
    override fun run() {
        // runBlocking holds this thread until callLoginWithOtp returns, so this must not run on
        // the main thread.
        runBlocking {
            callLoginWithOtp(viewModel, email, senderType)
        }
    }
}
