package tv.teads.sdk.utils.logger

import android.util.Log

/**
 * Stand-in for the Teads SDK logger (not served): writes each line to the Android log under the
 * tag it is given.
 */
object TeadsLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
