package app.profile

import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import com.valdevel.component_base_feature.Success
import com.valdevel.feature_user.ui.profile.ProfileViewModel
import app.result.Result

class CurrentUserContinuation(private val viewModel: ProfileViewModel) {
    suspend fun invoke() {
        // Each repository result goes to currentUserState; a missing connection becomes Idle, not
        // Failure, and carries no error.
        when (val r = viewModel.repository.getCurrentUser()) {
            is Result.Success -> viewModel.currentUserState.postValue(Success(r.data))
            is Result.Failure -> viewModel.currentUserState.postValue(Failure(r.httpError.throwable))
            is Result.NoConnection -> viewModel.currentUserState.postValue(Idle())
        }
    }
}
