/*
 * Fetches the current user and reports progress through viewModel.userLiveData: first a loading
 * state, then a success, error or no-connection state that matches the repository result.
 */
package app.home.callbacks

import app.fragment.callbacks.ErrorState
import app.fragment.callbacks.LoadingState
import app.fragment.callbacks.NoConnectionState
import app.fragment.callbacks.SuccessState
import app.result.Failure
import app.result.NoConnection
import app.result.Success
import id.fendador.feature_installer.ui.home.HomeViewModel
import kotlinx.coroutines.yield

class CurrentUserLoader(private val viewModel: HomeViewModel, completion: Any? = null) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.userLiveData.postValue(LoadingState())
        // Lets other coroutines run, and throws if the job was cancelled, before the request
        // starts.
        yield()
        when (val result = viewModel.repository.getCurrentUser()) {
            is Success -> {
                val user = result.data
                viewModel.userLiveData.postValue(SuccessState(user))
            }
            is Failure -> {
                // Observers receive only the throwable taken from the HTTP error.
                viewModel.userLiveData.postValue(ErrorState(result.httpError.throwable))
            }
            is NoConnection -> {
                viewModel.userLiveData.postValue(NoConnectionState())
            }
        }
    }
}
