/*
 * Factory that returns a new AppConfig for the given context on each call.
 */
package app.config3

import android.content.Context
import app.flavor.FlavorConfig

object AppConfigModule {
    fun createAppConfig(context: Context): FlavorConfig {
        return AppConfig(context)
    }
}
