/*
 * Builds the configuration objects the app needs from a Context: ad flags, notification settings,
 * analytics metadata, app info, device layout and login settings. Most values come from app
 * resources, while the login API secret comes from SecretsProvider. Each provider builds a new
 * object per call, and the module keeps no state between calls.
 */
package app.config3

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import app.analytics2.ArticleMetadata
import app.article.flags.LayoutFlags
import app.auth4.AuthRepository
import app.core.AppInfo
import app.core.DeviceLayout
import app.user.SsoConfig
import com.jaltevio.ayrshirelive.R
import com.jaltevio.notifications.AirshipFlavorConfigurable
import secrets.SecretsProvider

object ConfigProvidersModule {

    private fun buildUri(schema: String, host: String, pathPrefix: String) = Uri.Builder()
            .scheme(schema)
            .authority(host)
            .path(pathPrefix)
            .build()
            .toString()

    fun provideAdSettings(context: Context): LayoutFlags = AdSettingsConfig(context)
    fun provideNotificationConfig(context: Context): AirshipFlavorConfigurable = NotificationConfig(context)
    fun provideAnalyticsConfig(context: Context, ssoRepository: AuthRepository): ArticleMetadata = AnalyticsConfig(context, ssoRepository)

    /**
     * The version code, version name and debug flag are fixed literals, and only baseUrl is read
     * from resources.
     */
    fun provideAppInfo(context: Context): AppInfo {
        return AppInfo(
                versionCode = 325,
                versionName = "6.6.0",
                baseUrl = if ("".isEmpty()) context.getString(R.string.base_url) else "",
                isDebug = false
        )
    }

    fun provideLayoutConfig(context: Context): DeviceLayout {
        // isTablet is read once here, while isLandscape is passed as a lambda so the orientation
        // is read from the current configuration each time it is invoked.
        return DeviceLayout(
                isTablet = context.resources.getBoolean(R.bool.is_tablet),
                isLandscape = {
                    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                })
    }

    fun provideLiveReachConfig(context: Context): SsoConfig {
        val resources = context.resources;

        val host = resources.getString(R.string.lr_host)
        val schema = resources.getString(R.string.lr_schema)
        val pathPrefix = resources.getString(R.string.lr_path_prefix)
        // The same callback URI is passed for both callback parameters of SsoConfig below.
        val postAuthCallback = buildUri(schema, host, pathPrefix)
        val apiKey = resources.getString(R.string.lr_api_key)
        val apiSecret = SecretsProvider.loginRadiusApiSecret
        val siteName = resources.getString(R.string.lr_site_name)
        val publicationName = resources.getString(R.string.lr_publication_name)
        val forgotPasswordDeepLinkSchema = resources.getString(R.string.main_app_domain)


        return SsoConfig(apiKey, apiSecret, siteName, publicationName, postAuthCallback, postAuthCallback, forgotPasswordDeepLinkSchema,
                resources.getString(R.string.lr_api_url), resources.getString(R.string.lr_config_url))
    }
}
