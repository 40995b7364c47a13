/*
 * Runnable that shows a missed-call toast and then ends the call through
 * VideoCallActivity.terminateCall; VideoCallActivity posts it with a 50-second delay.
 */
package com.valdevel.feature_vcall.ui

import a9.R
import android.widget.Toast

class MissedCallTimeout(val activity: VideoCallActivity) : Runnable {
	override fun run() {
		Toast.makeText(activity, activity.getString(R.string.missed_call), Toast.LENGTH_SHORT).show()
		activity.terminateCall()
	}
}
