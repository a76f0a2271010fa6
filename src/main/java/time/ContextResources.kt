package time

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The parts of a context's resources that formatting needs, read when asked so that they follow
 * configuration changes.
 */
class ContextResources(private val context: Context) {

    val locale: Locale
        get() {
            val configuration = context.resources.configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                configuration.locale
            }
        }
}
