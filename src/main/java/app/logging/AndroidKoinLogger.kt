/*
 * Sends Koin's internal log messages to Android Logcat under the tag "[Koin]". Messages below the
 * configured threshold are dropped, and each Koin level is mapped to a Logcat priority.
 */
package app.logging

import android.util.Log

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class AndroidKoinLogger(level: Level = Level.INFO) : Logger(level) {

    override fun display(msg: String, msgLevel: Level) {
        // Compares enum order, so with the default INFO threshold, DEBUG messages are skipped.
        if (level <= msgLevel) {
            when (msgLevel) {
                Level.DEBUG -> android.util.Log.d("[Koin]", msg)
                Level.INFO -> android.util.Log.i("[Koin]", msg)
                Level.ERROR -> android.util.Log.e("[Koin]", msg)
                else -> {
                    android.util.Log.e("[Koin]", msg)
                }
            }
        }
    }
}
