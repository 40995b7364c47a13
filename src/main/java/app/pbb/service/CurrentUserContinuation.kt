/*
 * Reads the saved user from the session store and publishes it on userLiveData. Success carries
 * the user and Failure carries the error's throwable. NoConnection resets the state to Idle
 * instead of reporting an error.
 */
package app.pbb.service

import app.fragment.callbacks.Idle
import com.valdevel.feature_tax_object.ui.pbb.pbbService.PbbServiceViewModel

internal suspend fun currentUser(viewModel: PbbServiceViewModel) {
    when (val result = viewModel.sessionStore.getSavedUser()) {
        is app.result.Success -> {
            viewModel.userLiveData.postValue(app.fragment.callbacks.Success(result.data))
        }

        is app.result.Failure -> {
            viewModel.userLiveData.postValue(
                app.fragment.callbacks.Failure(result.httpError.throwable))
        }

        is app.result.NoConnection -> viewModel.userLiveData.postValue(Idle())

        else -> Unit
    }
}
