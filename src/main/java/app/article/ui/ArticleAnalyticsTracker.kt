/*
 * Records an article view by forwarding the context, the article and the analytics repository to
 * ArticleShare.share with the fixed argument 1.
 */
package app.article.ui

import android.content.Context
import app.analytics2.ArticleAnalytics
import com.jaltevio.domain.model.ArticleUi
import article.ArticleShare

class ArticleAnalyticsTracker {
    fun trackView(context: Context, ui: ArticleUi?, articleAnalyticsRepository: ArticleAnalytics) {
        ArticleShare.share(context, articleAnalyticsRepository, ui, 1)
    }
}
