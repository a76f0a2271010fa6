package network

/**
 * Tells whether the device can reach the network right now.
 */
interface NetworkChecker {
    fun isConnected(): Boolean
}
