/*
 * Startup step with no dependencies that sets ArticleUrlBuilder's shared base URL and returns that
 * object.
 */
package com.solrodor.news.initializer

import android.content.Context
import android.text.TextUtils
import androidx.startup.Initializer
import com.jaltevio.ayrshirelive.BuildConfig
import com.jaltevio.ayrshirelive.R
import urls.ArticleUrlBuilder

class UrlBuilderInitializer : Initializer<ArticleUrlBuilder> {

    override fun create(context: Context): ArticleUrlBuilder {
        // A build-time BASE_URL wins when it is non-empty; if it is null or empty, the base_url
        // string resource is used.
        val baseUrl = if (TextUtils.isEmpty(BuildConfig.BASE_URL)) {
            context.getString(R.string.base_url)
        } else {
            BuildConfig.BASE_URL
        }
        ArticleUrlBuilder.setBaseUrl(baseUrl)
        return ArticleUrlBuilder
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
