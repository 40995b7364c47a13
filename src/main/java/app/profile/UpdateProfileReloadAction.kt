/*
 * A callback that makes the update-profile fragment's view model reload the current user, without
 * resubmitting the form.
 */
package app.profile

import com.valdevel.feature_user.ui.profile.UpdateProfileFragment

class UpdateProfileReloadAction(private val fragment: UpdateProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.currentUser()
    }
}
