/*
 * A retry callback that reloads the current user through the update-profile fragment's view model,
 * without resubmitting the form.
 */
package app.profile

import com.valdevel.feature_user.ui.profile.UpdateProfileFragment

class UpdateProfileRetryAction(private val fragment: UpdateProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.currentUser()
    }
}
