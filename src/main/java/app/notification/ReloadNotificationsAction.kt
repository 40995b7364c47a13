/*
 * Callback that reloads notifications through the fragment, passing false as the flag.
 */
package app.notification

import com.valdevel.telnevia.ui.notif.NotificationFragment

class ReloadNotificationsAction(
    private val fragment: NotificationFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.fetchNotifications(false)
    }
}
