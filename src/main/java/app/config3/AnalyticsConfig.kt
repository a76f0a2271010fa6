package app.config3

import android.content.Context
import app.analytics2.ArticleMetadata
import app.auth4.AuthRepository
import com.jaltevio.ayrshirelive.R

/**
 * Values come from resources on each call, with no caching.
 */
class AnalyticsConfig(
        private val context: Context,
        private val ssoRepository: AuthRepository
) : ArticleMetadata {

    override fun getArticleId(): String {
        return context.getString(R.string.chartbeat_domain).replace("www.", "")
    }

    override fun getArticleUrl(): String {
        return context.resources.getString(R.string.google_analytics_owner_site)
    }

    override fun getArticleTitle(): String {
        return context.resources.getString(R.string.google_analytics_app_name)
    }

    /**
     * getBoolean throws Resources.NotFoundException if the resource is missing.
     */
    override fun isPremium(): Boolean {
        return context.resources.getBoolean(R.bool.comscore_enabled)
    }

    override fun isSponsored(): Boolean {
        return context.resources.getBoolean(R.bool.dotmetrics_enabled)
    }

    override fun getSectionName(): String {
        return context.getString(R.string.chartbeat_account_id)
    }
}
