/*
 * Loads the current user through the view model's repository and posts the matching view state to
 * userResult: Success with the data, Failure with the HTTP error's throwable, or Idle when there
 * is no connection.
 */
package app.profile

import com.valdevel.component_base_feature.Failure
import app.fragment.callbacks.Idle
import com.valdevel.component_base_feature.Success
import com.valdevel.feature_user.ui.profile.ProfileViewModel

class CurrentUserContinuation(private val viewModel: ProfileViewModel) {
    suspend fun invoke() {
        // A Success result carrying null data throws at the !! conversion instead of posting
        // anything.
        when (val r = viewModel.repository.getCurrentUser()) {
            is app.result.Success -> viewModel.userResult.postValue(Success(r.data!!))
            is app.result.Failure -> viewModel.userResult.postValue(Failure(r.httpError.throwable))
            is app.result.NoConnection -> viewModel.userResult.postValue(Idle())
        }
    }
}
