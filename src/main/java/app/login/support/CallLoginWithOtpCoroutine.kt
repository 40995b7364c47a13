/*
 * OTP login: hands the code and the foreground string to saveSession and reports the result on
 * loginResultLiveData, without first posting a loading state or yielding.
 */
package app.login.support

import app.livedata.setNoConnection
import com.valdevel.component_base_feature.Success as UiSuccess
import com.valdevel.component_base_feature.Failure as UiFailure
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_user.ui.login.LoginViewModel

suspend fun callLoginWithOtp(background: LoginViewModel, foreground: String, otp: Int) {
		val result = background.repository.saveSession(otp, foreground)
		when (result) {
			is Success -> {
					result.data.also {
						// Null data counts as false, so only an explicit true reports a successful
						// login.
						background.loginResultLiveData.postValue(UiSuccess(it == true))
					}
			}
			else -> {}
		}

		when {
			result is Failure -> {
				background.loginResultLiveData.postValue(UiFailure(result.httpError.throwable))
				Unit
			}
		}

		when (result) {
			is NoConnection -> {
				background.loginResultLiveData.setNoConnection()
				Unit
			}
			else -> {}
		}
}
