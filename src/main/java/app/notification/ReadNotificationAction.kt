/*
 * Callback that, if the fragment has a selected notification, runs readNotification on it inside
 * the view model's executeUseCase; otherwise nothing happens.
 */
package app.notification

import com.valdevel.telnevia.ui.notif.NotificationFragment

class ReadNotificationAction(
    private val fragment: NotificationFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.let {
            val selectedNotification = it.selectedNotification
            if (selectedNotification != null) {
                val viewModel = it.viewModel
                viewModel.executeUseCase { viewModel.readNotification(selectedNotification) }
            }
        }
    }
}
