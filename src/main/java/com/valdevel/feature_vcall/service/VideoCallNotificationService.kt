/*
 * Gson turns the data map into a NotifDao by writing it as JSON and parsing it back, so each map
 * key fills the field of the same name. One id, parsed from the data, serves as the caller id for
 * the call hooks and as the notification id for posted messages. Ended and cancelled calls
 * broadcast a reject before the subclass hook runs, so an open call screen reacts even if the hook
 * does nothing.
 */
package com.valdevel.feature_vcall.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import a9.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valdevel.component_notif.NotifDao
import com.valdevel.core.ValdevelApp
import com.valdevel.feature_vcall.broadcast.VcallBroadcastReceiver
import prefs.PrefsStore

/**
 * The app's Firebase messaging service. A message's data carries `type` (INCOMING_VCALL, OUTGOING_VCALL,
 * VCALL_ENDED, VCALL_CANCELLED, UPDATE_APK, UPDATE_URL, FORCE_DOWN, else a notification), `id`, `title`, `body`
 * and the NotifDao fields (`targetUrl`, `version`, `action`). Calls go to the subclass; update notices are stored
 * for home; other messages are posted as notifications that open [buildPendingIntent] of their target.
 */
abstract class VideoCallNotificationService : FirebaseMessagingService() {

    abstract fun onIncomingCall(notifDao: NotifDao?, callerId: Int)
    abstract fun onOutgoingCall(notifDao: NotifDao?, callerId: Int)
    abstract fun onCallEnded()
    abstract fun onCallCancelled()
    abstract fun buildPendingIntent(targetUrl: String): PendingIntent?

    /** The token is kept under ValdevelApp.fcmId; the user's profile update sends it with the current user. */
    override fun onNewToken(token: String) {
        PrefsStore.putString(ValdevelApp.fcmId, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Gson skips keys that match no NotifDao field.
        val notifDao = ValdevelApp.gson.fromJson(ValdevelApp.gson.toJson(data), NotifDao::class.java)
        // A missing or non-numeric id becomes 0: "12a" gives 0 and "42" gives 42.
        val id = data["id"]?.toIntOrNull() ?: 0
        when (val type = data["type"]) {
            "INCOMING_VCALL" -> {
                // The same call reaches the device once per sender: a call already shown is not rung again.
                if (PrefsStore.getString("INCOMING_VCALL_ID") != "$id") onIncomingCall(notifDao, id)
            }
            "OUTGOING_VCALL" -> onOutgoingCall(notifDao, id)
            "VCALL_ENDED" -> {
                // The reject goes out before onCallEnded, so the call screen's listener sees it
                // first.
                sendCallState("VCALL_STATE_REJECT")
                onCallEnded()
            }
            "VCALL_CANCELLED" -> {
                sendCallState("VCALL_STATE_REJECT")
                onCallCancelled()
            }
            "UPDATE_APK", "UPDATE_URL", "FORCE_DOWN" -> PrefsStore.putString(type, ValdevelApp.gson.toJson(notifDao))
            else -> {
                // Data fields come first; the notification payload's title and body are used only
                // when the data lacks them. A missing targetUrl becomes an empty string.
                showNotification(id, data["title"] ?: message.notification?.title, data["body"] ?: message.notification?.body,
                    notifDao.targetUrl ?: "")
                // Home reloads the notifications (and its unread badge) on its next start.
                PrefsStore.remove(ValdevelApp.notificationPrefKey)
                // setPackage limits the broadcast to this app's receivers.
                sendBroadcast(Intent(getString(R.string.notification_broadcast_receiver)).setPackage(packageName))
            }
        }
    }

    private fun sendCallState(state: String) {
        sendBroadcast(Intent(getString(R.string.vcall_broadcast_receiver)).setPackage(packageName)
            .putExtra(VcallBroadcastReceiver.STATE, state))
    }

    private fun showNotification(id: Int, title: String?, body: String?, targetUrl: String) {
        val channelId = "notification"
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // IMPORTANCE_HIGH lets these notifications appear as heads-up; the channel exists only
        // from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(buildPendingIntent(targetUrl))
            .build()
        // Posting with an id already shown replaces that notification; messages without an id all
        // share 0 and replace one another.
        manager.notify(id, notification)
    }
}
