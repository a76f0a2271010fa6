/*
 * Supplies ArticleMetadata from string and boolean app resources, with each property re-read from
 * the context whenever it is accessed.
 */
package app.config3

import android.content.Context
import app.analytics2.ArticleMetadata
import app.auth4.AuthRepository
import com.jaltevio.ayrshirelive.R

class AnalyticsConfig(
        private val context: Context,
        private val ssoRepository: AuthRepository
) : ArticleMetadata {

    override val articleId: String get() {
        return context.getString(R.string.chartbeat_domain).replace("www.", "")
    }

    override val articleUrl: String get() {
        return context.resources.getString(R.string.google_analytics_owner_site)
    }

    override val articleTitle: String get() {
        return context.resources.getString(R.string.google_analytics_app_name)
    }

    override val isPremium: Boolean get() {
        return context.resources.getBoolean(R.bool.comscore_enabled)
    }

    /**
     * Both flags come from bool resources, so their values are fixed for a given build and device
     * configuration.
     */
    override val isSponsored: Boolean get() {
        return context.resources.getBoolean(R.bool.dotmetrics_enabled)
    }

    override val sectionName: String get() {
        return context.getString(R.string.chartbeat_account_id)
    }
}
