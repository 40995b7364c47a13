/*
 * A callback that makes the profile fragment's view model reload the current user.
 */
package app.profile

import com.valdevel.feature_user.ui.profile.ProfileFragment

class ProfileReloadAction(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.currentUser()
    }
}
