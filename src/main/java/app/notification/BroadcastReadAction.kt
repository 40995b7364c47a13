/*
 * Callback that, when invoked, asks the fragment's view model to mark the selected notification as
 * read inside executeUseCase; with nothing selected it does nothing.
 */
package app.notification

import com.valdevel.telnevia.ui.notif.NotificationFragment

class BroadcastReadAction(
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
