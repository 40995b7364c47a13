/*
 * Offers three names for one check, all forwarding to ConnectivityUtils.isConnected, and makes
 * NetworkUtils a second name for this object.
 */
package app.helper

import android.content.Context

/** Whether the device is online, under the names the screens ask it. */
object NetworkHelper {
    @JvmStatic fun isConnected(context: Context?): Boolean = ConnectivityUtils.isConnected(context)
    @JvmStatic fun isNetworkAvailable(context: Context?): Boolean = ConnectivityUtils.isConnected(context)
    @JvmStatic fun isOnline(context: Context?): Boolean = ConnectivityUtils.isConnected(context)
}

typealias NetworkUtils = NetworkHelper
