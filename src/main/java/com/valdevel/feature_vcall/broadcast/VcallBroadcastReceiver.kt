/*
 * Forwards the STATE string extra of each received intent to the listener that the call screen
 * sets.
 */
package com.valdevel.feature_vcall.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands the call-state broadcasts (action R.string.vcall_broadcast_receiver, extra [STATE]: "VCALL_STATE_ACCEPT"
 * or "VCALL_STATE_REJECT") to the call screen.
 */
class VcallBroadcastReceiver : BroadcastReceiver() {
    var listener: Listener? = null

    interface Listener {
        fun onCallStateChanged(state: String)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The broadcast is dropped when there is no listener, no intent or no STATE extra.
        intent?.getStringExtra(STATE)?.let { listener?.onCallStateChanged(it) }
    }

    companion object {
        const val STATE = "VCALL_STATE"
    }
}
