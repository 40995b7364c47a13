/*
 * Fetches the current user and reports on passwordResultLiveData, finishing the password login
 * that callLogin starts. Success posts true whatever data comes back. A Failure and a NoConnection
 * both wipe the stored user data and token before reporting the error.
 */
package app.login.support

import app.livedata.setNoConnection
import com.valdevel.component_base_feature.Success as UiSuccess
import com.valdevel.component_base_feature.Failure as UiFailure
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import com.valdevel.feature_user.ui.login.LoginViewModel
import app.endpoint.AuthConfig
import prefs.PrefsStore

// shared user refresher

suspend fun currentUser(clippingInfo: LoginViewModel) {
	val result = clippingInfo.repository.getCurrentUser()
	when (result) {
		is Success -> {
			result.data.also {
				clippingInfo.passwordResultLiveData.postValue(UiSuccess(true))
			}
		}
		else -> {}
	}

	// Without a user the stored user data and token are cleared
	when {
		result is Failure -> {
			// The store is first initialized with the current-user URL; then each key is removed
			// and written again as null.
			PrefsStore.initialize(AuthConfig.currentUserUrl)
			PrefsStore.remove("USER_DATA")
			PrefsStore.put("USER_DATA", null)
			PrefsStore.remove("USER_TOKEN")
			PrefsStore.put("USER_TOKEN", null)
			clippingInfo.passwordResultLiveData.postValue(UiFailure(result.httpError.throwable))
			Unit
		}
	}

	when (result) {
		is NoConnection -> {
			PrefsStore.initialize(AuthConfig.currentUserUrl)
			PrefsStore.remove("USER_DATA")
			PrefsStore.put("USER_DATA", null)
			PrefsStore.remove("USER_TOKEN")
			PrefsStore.put("USER_TOKEN", null)
			clippingInfo.passwordResultLiveData.setNoConnection()
			Unit
		}
		else -> {}
	}
}
