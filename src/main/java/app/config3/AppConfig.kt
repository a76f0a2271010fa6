/*
 * Implements FlavorConfig for one app build by mapping each setting to a string, integer, boolean,
 * array or drawable resource, or to a value from SecretsProvider. The Resources object is taken
 * from the context once at construction and kept. Every getter then queries it afresh, so results
 * follow that context's resource set and nothing is cached in this class. Callers can use the
 * getters in any order once the constructor has returned.
 */
package app.config3

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import app.flavor.FlavorConfig
import com.jaltevio.ayrshirelive.R
import secrets.SecretsProvider

class AppConfig(ctx: Context) : FlavorConfig {
    /**
     * Assigned in the init block at the end of the class, which Kotlin runs during construction,
     * so it is set before any getter can be called.
     */
    private val resources: Resources
    override fun getPlatform(): String {
        return resources.getString(R.string.config_platform)
    }

    override fun getPublicationId(): Int {
        return resources.getInteger(R.integer.config_publication_id)
    }

    override fun getAppPackageName(): String {
        // Returns a fixed literal, independent of the context's actual package name.
        return "com.example.localnews"
    }

    override fun getApiVersion(): String {
        return resources.getString(R.string.api_version)
    }

    /**
     * The annotation on the getter marks the returned Int as a drawable resource ID for lint
     * checks.
     */
    @get:DrawableRes
    override val appLogoRes: Int
        get() = R.drawable.ic_app_logo

    /**
     * Unlike most getters here, this value and those of getCookieDomain and getBaseUrl come from
     * SecretsProvider, not from app resources.
     */
    override fun getDataSource(): String {
        return SecretsProvider.taboolaApiKey
    }

    override fun getCookieDomain(): String {
        return SecretsProvider.facebookClientToken
    }

    override fun getAlternativeAppDomains(): Array<String> {
        return resources.getStringArray(R.array.alternative_app_domains)
    }

    override fun isImageAlternatesEnabled(): Boolean {
        return resources.getBoolean(R.bool.image_alternates_enabled)
    }

    override fun isCommentingEnabled(): Boolean {
        return resources.getBoolean(R.bool.commenting_enabled)
    }

    override fun isBookmarksEnabled(): Boolean {
        return resources.getBoolean(R.bool.bookmarks_enabled)
    }

    override fun isEnabled(): Boolean {
        return resources.getBoolean(R.bool.flavor_enabled)
    }

    override fun isPodcastsEnabled(): Boolean {
        return resources.getBoolean(R.bool.podcasts_enabled)
    }

    override fun isPodcastCleanupEnabled(): Boolean {
        return resources.getBoolean(R.bool.podcast_cleanup_enabled)
    }

    override fun getBaseUrl(): String {
        return SecretsProvider.jwLicense
    }

    override fun getTaboolaPublisherId(): String {
        return resources.getString(R.string.taboola_publisher_id)
    }

    override fun getArticleWidgetId(): String {
        return resources.getString(R.string.article_widgetId)
    }

    override fun getPrivacyPolicyUrl(): String {
        return resources.getString(R.string.privacy_policy)
    }

    override fun getContactUsPostfix(): String {
        return resources.getString(R.string.contact_us_postfix)
    }

    override fun getTermsConditionsUrl(): String {
        return resources.getString(R.string.terms_conditions)
    }

    override fun getMainAppDomain(): String {
        return resources.getString(R.string.main_app_domain)
    }

    override fun getPublisherName(): String {
        return resources.getString(R.string.publisher_name)
    }

    override fun getCommentingHouseRulesUrl(): String {
        return resources.getString(R.string.commenting_house_rules)
    }

    override fun getEditorialComplainUrl(): String {
        return resources.getString(R.string.editorial_complain)
    }

    override fun getFacebookAppId(): String {
        return resources.getString(R.string.facebook_app_id)
    }

    /**
     * Reads three integers in the constructor's order: span count, then the span size for a large
     * teaser, then for a small one. For example, resources of 2, 2 and 1 give TeaserSpans(2, 2,
     * 1).
     */
    override fun getTeaserListSpans(): FlavorConfig.TeaserSpans {
        return FlavorConfig.TeaserSpans(resources.getInteger(R.integer.teaser_list_span_count),
                resources.getInteger(R.integer.teaser_list_span_size_large_teaser),
                resources.getInteger(R.integer.teaser_list_span_size_small_teaser))
    }

    override fun isFullWidthTeasers(): Boolean {
        return resources.getBoolean(R.bool.full_width_teasers)
    }

    override fun showTeaserComments(): Boolean {
        return resources.getBoolean(R.bool.show_teaser_comments)
    }

    override fun isTaboolaEnabled(): Boolean {
        return resources.getBoolean(R.bool.taboola_enabled)
    }

    override fun isBottomBarEnabled(): Boolean {
        return resources.getBoolean(R.bool.article_bottom_bar_enabled)
    }

    override fun hasNavigation(): Boolean {
        return resources.getBoolean(R.bool.article_navigation_enabled)
    }

    /**
     * Property getters, like the functions above, read their resource each time they are accessed.
     */
    override val galleryPath: String
        get() = resources.getString(R.string.gallery_path)

    override val adsEnabled: Boolean
        get() = resources.getBoolean(R.bool.article_ads_enabled)

    override val code: String
        get() = resources.getString(R.string.config_api_code)

    override val secret: String
        get() = resources.getString(R.string.config_api_secret)

    init {
        resources = ctx.resources
    }
}
