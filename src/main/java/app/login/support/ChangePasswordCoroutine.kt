/*
 * Sets otpResultLiveData to loading, yields, calls isRegistered with the given password, and
 * reports the outcome on otpResultLiveData: success with the boolean, failure with the HTTP
 * error's throwable, or no connection.
 */
package app.login.support

import app.livedata.setLoading
import app.livedata.setNoConnection
import com.valdevel.component_base_feature.Success as UiSuccess
import com.valdevel.component_base_feature.Failure as UiFailure
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_user.ui.login.LoginViewModel
import kotlinx.coroutines.yield

suspend fun changePassword(drawable: LoginViewModel, password: String) {
	drawable.otpResultLiveData.setLoading()
	yield()
	val result = drawable.repository.isRegistered(password)
	when (result) {
		is Success -> {
			result.data.also {
				// A null response maps to false rather than to a failure.
				drawable.otpResultLiveData.postValue(UiSuccess(it == true))
			}
		}
		else -> {}
	}

	when {
		result is Failure -> {
			drawable.otpResultLiveData.postValue(UiFailure(result.httpError.throwable))
			Unit
		}
	}

	when (result) {
		is NoConnection -> {
			drawable.otpResultLiveData.setNoConnection()
			Unit
		}
		else -> {}
	}
}
