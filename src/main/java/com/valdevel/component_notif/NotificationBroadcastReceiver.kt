/*
 * Passes a broadcast on to one listener field. A screen sets listener while it wants messages, and
 * onReceive forwards each intent's message extra to it.
 */
package com.valdevel.component_notif

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the app's own "notification arrived" broadcast and hands its message to the screen that registered it.
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    var listener: Listener? = null

    interface Listener {
        fun onNotificationReceived(message: String)
    }

    /** The same callback, under the name the request-detail screen implements. */
    interface NotificationListener : Listener

    override fun onReceive(context: Context?, intent: Intent?) {
        // With no listener set, the broadcast is dropped. A null intent or a missing message extra
        // arrives as an empty string, never null.
        listener?.onNotificationReceived(intent?.getStringExtra("message").orEmpty())
    }
}
