/*
 * Updates the fragment's notification badge when the notification state is Success; every other
 * state, null included, is ignored.
 */
package app.home.callbacks

import app.fragment.callbacks.Success
import app.fragment.callbacks.UiState
import id.fendador.feature_installer.ui.home.HomeFragment

internal class NotifStateHandler(
    private val fragment: HomeFragment
) : (UiState<*>?) -> Unit {
    override fun invoke(notifState: UiState<*>?) {
        when (notifState) {
            is Success -> {
                fragment.updateNotifBadge()
            }
            else -> {
            }
        }
    }
}
