/*
 * Supplies push notification settings for the Airship integration: accent color, status bar icon,
 * app key, secret and URI schema, with production mode fixed on.
 */
package app.config3

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jaltevio.ayrshirelive.R
import com.jaltevio.notifications.AirshipFlavorConfigurable
import secrets.SecretsProvider

class NotificationConfig(private val context: Context) : AirshipFlavorConfigurable {

    /**
     * Cached at construction. getAccentColor instead goes through the context so ContextCompat can
     * resolve the color against its theme.
     */
    private val resources: Resources = context.resources

    @ColorInt
    override fun getAccentColor(): Int {
        return ContextCompat.getColor(context, R.color.colorPrimaryOnly)
    }

    @DrawableRes
    override fun getNotificationIconRes(): Int {
        return R.drawable.notification_status_bar
    }

    /**
     * The app secret comes from SecretsProvider, while the app key is a string resource.
     */
    override fun getAppSecret(): String {
        return SecretsProvider.airshipSecret
    }

    override fun getAppKey(): String {
        return resources.getString(R.string.urban_airship_prod_app_key)
    }

    override fun isProduction(): Boolean {
        return true
    }

    override fun getUriSchema(): String {
        return resources.getString(R.string.urban_airship_uri_schema)
    }
}
