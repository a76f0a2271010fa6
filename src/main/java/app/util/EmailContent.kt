package app.util

import android.util.Log

/**
 * Notes each request the player's web page makes that the player does not serve itself.
 */
object EmailContent {
    private const val TAG = "PlayerWebRequest"

    @JvmStatic
    fun onRequest(url: String) {
        Log.d(TAG, url)
    }
}
