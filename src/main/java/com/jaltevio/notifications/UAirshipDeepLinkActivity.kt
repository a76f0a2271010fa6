/*
 * Handles Airship deep links to articles. After injection, the intent URI is validated and the
 * article id extracted; then an analytics event is sent and the article is opened. An invalid link
 * is logged, and the activity finishes without navigating.
 */
package com.jaltevio.notifications

import android.os.Bundle
import dagger.hilt.android.internal.managers.ActivityComponentManager
import timber.log.Timber
import app.analytics2.ArticleAnalytics
import airship.AirshipRepository
import app.navigatable.NotificationsNavigatable
import app.wiring.BaseActivity

class UAirshipDeepLinkActivity : BaseActivity() {

    lateinit var articleAnalyticsRepository: ArticleAnalytics
    lateinit var airshipRepository: AirshipRepository
    lateinit var notificationsNavigatable: NotificationsNavigatable
    lateinit var airshipFlavorConfigurable: AirshipFlavorConfigurable

    override fun onCreate(savedInstanceState: Bundle?) {
        (ActivityComponentManager(this).generatedComponent() as NotificationsInjector).injectUAirshipDeepLinkActivity(this)
        super.onCreate(savedInstanceState)

        val uri = intent?.data
        val uriParser = createUriParser()

        if (!uriParser.isArticleUri(uri)) {
            Timber.e(InvalidUriException(uri))
            finish()
            return
        }

        val articleId = uriParser.parseArticleId(uri)

        // This catches an article URI with no path segment, or with a segment that trims to blank.
        if (articleId.isEmpty()) {
            Timber.e(InvalidUriException(uri))
            finish()
            return
        }

        trackArticleOpen(articleId)
        notificationsNavigatable.openArticle(this, articleId)
    }

    private fun createUriParser(): DeepLinkParser {
        return DeepLinkParser(airshipFlavorConfigurable.getUriSchema())
    }

    private fun trackArticleOpen(articleId: String) {
        // A missing channel id is sent as an empty string.
        articleAnalyticsRepository.onAdImpression(airshipRepository.getChannelId().orEmpty(), articleId)
    }
}
