/*
 * Factory functions that build the network-layer objects: a Crashlytics-backed logger, a network
 * checker and an OkHttp client. The client caches in the app cache directory and sends headers
 * taken from the app version code and name, plus a user agent that CacheControlFactory builds from
 * the publisher name and version name. Each call constructs a new object and the module holds no
 * state.
 */
package app.network

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.flavor.FlavorConfig
import app.core.AppInfo
import app.core.Logger
import network.CacheControlFactory
import network.HttpClientFactory
import network.NetworkChecker
import network.NetworkStatusChecker
import okhttp3.OkHttpClient

/**
 * Provides the crash logger, the network checker and the OkHttp client
 */
object NetworkModule {

    fun createCrashlyticsLogger(): Logger = CrashlyticsLogger()

    fun createCacheStorage(context: Context): NetworkChecker = NetworkStatusChecker(context)

    fun createHttpClient(
        context: Context,
        appInfo: AppInfo,
        flavorConfig: FlavorConfig
    ): OkHttpClient = HttpClientFactory.createClient(
        cacheDir = context.cacheDir,
        headersConfig = HttpClientFactory.HeadersConfig(
            appVersionCode = appInfo.versionCode,
            appVersionName = appInfo.versionName,
            userAgent = CacheControlFactory.create(flavorConfig.getPublisherName(), appInfo.versionName)
        )
    )

    /**
     * Every method forwards to the FirebaseCrashlytics singleton; the Int and String overloads of
     * setCustomKey store keys that are attached to later crash reports.
     */
    class CrashlyticsLogger : Logger {

        override fun logWithPriority(key: String, value: Int) =
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)

        override fun logError(throwable: Throwable) =
            FirebaseCrashlytics.getInstance().recordException(throwable)

        override fun logKeyValue(key: String, value: String) =
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)

        override fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)
    }
}
