package app.util

import android.content.Context

/**
 * Process-wide application context, set once by SdkInitializer.
 */
object ContextUtils {
    var applicationContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        applicationContext = context.applicationContext ?: context
    }
}
