package app.init

import android.content.Context

/**
 * Binds the SDK to the application context; set once by SdkInitializer.
 */
class ContextBinder private constructor() {
    var context: Context? = null
        private set

    /** Keeps the application context, never an Activity, so nothing leaks. */
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = ContextBinder()

        @JvmStatic
        fun getInstance(): ContextBinder = instance
    }
}
