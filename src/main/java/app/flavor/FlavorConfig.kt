package app.flavor

import androidx.annotation.DrawableRes

interface FlavorConfig {

    fun getPlatform(): String
    fun getPublicationId(): Int
    fun getAppPackageName(): String
    fun getApiVersion(): String

    @get:DrawableRes
    val appLogoRes: Int

    fun getDataSource(): String
    fun getCookieDomain(): String
    fun getAlternativeAppDomains(): Array<String>
    fun isImageAlternatesEnabled(): Boolean
    fun isCommentingEnabled(): Boolean
    fun isBookmarksEnabled(): Boolean
    fun isEnabled(): Boolean
    fun isPodcastsEnabled(): Boolean
    fun isPodcastCleanupEnabled(): Boolean
    fun getBaseUrl(): String
    fun getTaboolaPublisherId(): String
    fun getArticleWidgetId(): String
    fun getPrivacyPolicyUrl(): String
    fun getContactUsPostfix(): String
    fun getTermsConditionsUrl(): String
    fun getMainAppDomain(): String
    fun getPublisherName(): String
    fun getCommentingHouseRulesUrl(): String
    fun getEditorialComplainUrl(): String
    fun getFacebookAppId(): String
    fun getTeaserListSpans(): TeaserSpans
    fun isFullWidthTeasers(): Boolean
    fun showTeaserComments(): Boolean
    fun isTaboolaEnabled(): Boolean

    /** Whether the article screens show their bottom toolbar. */
    fun isBottomBarEnabled(): Boolean

    /** Whether the article screens offer previous/next navigation between articles. */
    fun hasNavigation(): Boolean

    /** The URL path segment that marks a gallery page on the site ("" when there is none). */
    val galleryPath: String

    /** Whether the article screens show display ads. */
    val adsEnabled: Boolean

    /** The API signature inputs (see urls.ArticleUrlBuilder.buildSignature). */
    val code: String
    val secret: String

    data class TeaserSpans(
        val spanCount: Int,
        val spanSizeLargeTeaser: Int,
        val spanSizeSmallTeaser: Int
    )
}
