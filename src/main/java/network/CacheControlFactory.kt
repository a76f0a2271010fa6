package network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

object CacheControlFactory {

    /**
     * True when the active network is connected; false without a ConnectivityManager or an
     * active network.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The User-Agent the app sends, e.g. "Ayrshire/1.2.3 (Android 12; Pixel 5)" for flavor
     * "Ayrshire" and version "1.2.3".
     */
    @JvmStatic
    fun create(flavorName: String, versionName: String): String =
        "$flavorName/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
