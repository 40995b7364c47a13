/*
 * Implementers supply isOnline; isConnected is a default alias for it.
 */
package network

/**
 * Tells whether the device has a connected network.
 */
interface ConnectivityChecker {
    fun isOnline(): Boolean

    fun isConnected(): Boolean = isOnline()
}
