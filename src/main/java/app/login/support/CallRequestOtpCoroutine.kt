/*
 * Marks login results as loading, then runs the OTP request on a new thread and returns without
 * waiting for it.
 */
package app.login.support

import app.livedata.setLoading
import com.valdevel.feature_user.ui.login.LoginViewModel
import kotlinx.coroutines.yield

suspend fun callRequestOtp(drawable: LoginViewModel, otp: String, diffX: Int) {
	drawable.loginResultLiveData.setLoading()
	yield()
	Thread(RequestOtpRunnable(drawable, otp, diffX)).start()
}
