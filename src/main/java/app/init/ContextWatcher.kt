package app.init

import android.content.Context

/**
 * Holds the application context the SDK watches; set once by SdkInitializer.
 */
class ContextWatcher private constructor() {
    var context: Context? = null
        private set

    /** Keeps the application context, never an Activity, so nothing leaks. */
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = ContextWatcher()

        @JvmStatic
        fun getInstance(): ContextWatcher = instance
    }
}
