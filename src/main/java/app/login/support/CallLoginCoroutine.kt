/*
 * Password login: marks passwordResultLiveData as loading, checks the phone and password through
 * the repository, and reports the outcome on that same live data. A true flag leaves the success
 * report to currentUser.
 */
package app.login.support

import app.livedata.setLoading
import app.livedata.setNoConnection
import com.valdevel.component_base_feature.Failure as UiFailure
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_user.ui.login.LoginViewModel
import kotlinx.coroutines.yield

suspend fun callLogin(drawable: LoginViewModel, phone: String, password: String) {
	drawable.passwordResultLiveData.setLoading()
	yield()
	val result = drawable.repository.loadBooleanFlag(phone, password)
	when (result) {
		is Success -> {
			result.data.also {
				if (it?.boolean == true) {
					drawable.executeUseCase {
						currentUser(drawable)
					}
				} else {
					// Null data or a false flag posts a failure carrying the server message, which
					// may itself be null.
					drawable.passwordResultLiveData.postValue(UiFailure(Throwable(it?.message)))
				}
			}
		}
		else -> {}
	}

	when {
		result is Failure -> {
			drawable.passwordResultLiveData.postValue(UiFailure(result.httpError.throwable))
			Unit
		}
	}

	when (result) {
		is NoConnection -> {
			drawable.passwordResultLiveData.setNoConnection()
			Unit
		}
		else -> {}
	}
}
