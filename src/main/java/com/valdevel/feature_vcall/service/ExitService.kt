/*
 * Shows a low-importance notification in the vcall channel and runs in the foreground. When the
 * app's task is removed, it broadcasts VCALL_STATE_REJECT to this package's VcallBroadcastReceiver
 * and then stops itself.
 */
package com.valdevel.feature_vcall.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import a9.R
import com.valdevel.feature_vcall.broadcast.VcallBroadcastReceiver

/**
 * Foreground service that runs while an accepted call is on; when the user swipes the app away it ends the call.
 */
class ExitService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = "vcall"
        // Channels exist only from API 26; creating one again with the same id on every start does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.video_call_in_progress), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app)
            .setContentTitle(getString(R.string.video_call_in_progress))
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // If the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(
            Intent(getString(R.string.vcall_broadcast_receiver)).setPackage(packageName)
                .putExtra(VcallBroadcastReceiver.STATE, "VCALL_STATE_REJECT")
        )
        stopSelf()
    }

    companion object {
        const val NOTIFICATION_ID = 7001
    }
}
