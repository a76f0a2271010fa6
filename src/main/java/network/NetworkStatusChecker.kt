/*
 * Answers connectivity checks through CacheControlFactory.isNetworkAvailable with the held
 * Context.
 */
package network

import android.content.Context

class NetworkStatusChecker(private val context: Context) : NetworkChecker {
    override fun isConnected(): Boolean = CacheControlFactory.isNetworkAvailable(context)
}
