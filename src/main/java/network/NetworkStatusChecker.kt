/*
 * Reports whether the device is online by asking the system ConnectivityManager for the active
 * network; a missing network, or one not connected, yields false.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.valdevel.core.ValdevelApp

class NetworkStatusChecker: ConnectivityChecker {

  override fun isOnline(): Boolean {
    val connectivityManager = ValdevelApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
  }

}
