/*
 * Returns true only when a connectivity service exists and its active network reports connected.
 */
package app.helper

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network. */
object ConnectivityUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        // A null context, a missing service or no active network all give false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
