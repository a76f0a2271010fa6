/*
 * Builds an OkHttpClient with a disk cache of CACHE_SIZE bytes in the given directory and two
 * application interceptors. The first logs each call at BASIC level. The second sets user-agent,
 * app version and platform headers from a HeadersConfig on every request.
 */
package network

import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory {

    /**
     * header() replaces any existing value for the same name rather than adding a second one.
     */
    private fun createHeadersInterceptor(config: HeadersConfig): Interceptor = Interceptor { chain ->
        chain.request().newBuilder()
            .header("User-Agent", config.userAgent)
            .header("App-Version-Code", config.appVersionCode.toString())
            .header("App-Version-Name", config.appVersionName)
            .header("App-Platform", "android")
            .build()
            .let(chain::proceed)
    }

    private fun createLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @JvmStatic
    fun createClient(
        cacheDir: File,
        headersConfig: HeadersConfig
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(cacheDir, CACHE_SIZE))
        .addInterceptor(createLoggingInterceptor())
        .addInterceptor(createHeadersInterceptor(headersConfig))

        .build()

    data class HeadersConfig(
        val appVersionCode: Int,
        val appVersionName: String,
        val userAgent: String
    )
}

/**
 * 10 × 1024 × 1024 = 10,485,760 bytes.
 */
private const val CACHE_SIZE = 10L * 1024 * 1024
