/*
 * Keeps the app's notification listener bound to the system without handling any notifications
 * itself. On creation it looks for itself among the running services. If it is absent, it disables
 * and re-enables its own component, which makes the system drop and rebind it. On destroy and on
 * disconnect it asks for a rebind, and posted or removed notifications are ignored.
 */
package id.fendador.agam.fcm

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

class NotificationListener : NotificationListenerService() {

    override fun onCreate() {
        super.onCreate()
        val cn = ComponentName(this, NotificationListener::class.java)
        val mActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // getRunningServices is deprecated and on recent Android versions returns only the
        // caller's own services, which is enough for this self-check; a null result skips the
        // restart entirely.
        val runningServices = mActivityManager.getRunningServices(Integer.MAX_VALUE)
        var isNotificationServiceRunning = false
        if (runningServices != null) {
            for (service in runningServices) {
                if (service.service == cn && service.service.className.substringAfterLast('.') == "NotificationListener") {
                    isNotificationServiceRunning = true
                }
            }

            if (!isNotificationServiceRunning) {
                val pm = packageManager
                // Disabling and then enabling the component prompts the system to rebind the
                // listener, and DONT_KILL_APP keeps the process alive during the toggle.
                pm.setComponentEnabledSetting(
                    ComponentName(this, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
                pm.setComponentEnabledSetting(
                    ComponentName(this, NotificationListener::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
                // requestRebind exists only from API 24, so older devices rely on the component
                // toggle alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requestRebind(ComponentName(this, NotificationListener::class.java))
                }
            }
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {}

    override fun onNotificationRemoved(sbn: StatusBarNotification) {}

    override fun onDestroy() {
        // Asks to be bound again so the listener does not stay down after being destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(ComponentName(this, NotificationListener::class.java))
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun onListenerConnected() {}

    @TargetApi(Build.VERSION_CODES.N)
    override fun onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(ComponentName(this, NotificationListener::class.java))
        }
    }
}
