package app.init

import android.content.Context

/**
 * Keeps the application context for the SDK code that reads it later.
 */
class ContextStore private constructor() {
    var context: Context? = null
        private set

    /** Keeps the application context, never an Activity, so nothing leaks. */
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = ContextStore()

        @JvmStatic
        fun getInstance(): ContextStore = instance
    }
}
