package app.analytics2

/**
 * Interface for analytics tracking of an article.
 *
 * This interface defines the callback methods for tracking various user interactions
 * with an article, such as page views, reading progress, sharing, comments, etc.
 */
interface ArticleAnalytics {
    /**
     * Called when the article starts being viewed.
     */
    fun onViewStart()

    /**
     * Tracks the reading progress of a user through an article.
     *
     * @param articleId The ID of the article being read.
     * @param articleBaseUrl The base URL of the article.
     * @param screenName The name of the screen where the reading progress is tracked.
     * @param progress The reading progress.
     * @param articleDistrict The district associated with the article.
     * @param completionRate The completion rate of the article.
     * @param contentMode The content mode of the article.
     */
    fun trackReadingProgress(
        articleId: String?,
        articleBaseUrl: String?,
        screenName: String?,
        progress: Long,
        articleDistrict: String?,
        completionRate: ScrollDepth?,
        contentMode: String?
    )

    /**
     * Tracks a share event when the user shares the article to a specific target.
     *
     * @param articleId The ID of the shared article.
     * @param shareTarget The target of the share action.
     */
    fun trackShare(articleId: String?, shareTarget: String?)

    /**
     * Logs a generic event with a key-value pair.
     *
     * @param key The key of the event.
     * @param value The value associated with the event.
     */
    fun logEvent(key: String?, value: String?)

    /**
     * Resumes tracking for an article.
     */
    fun onResume()

    /**
     * Pauses tracking for an article.
     */
    fun onPause()

    /**
     * Stops tracking for an article.
     */
    fun onStop()

    /**
     * Tracks a custom event.
     */
    fun trackCustomEvent(category: String?, action: String?, label: String?, value: String?)

    /**
     * Tracks when a link within the article is clicked.
     */
    fun onLinkClicked(url: String?)

    /**
     * Tracks user scrolling behavior within the article.
     */
    fun onScrollDepth(articleId: String?, depthPercent: Int)

    /**
     * Tracks when a user opens the comments.
     */
    fun onOpenComments(articleId: String?)

    /**
     * Tracks when the user bookmarks the article.
     */
    fun onBookmark(articleId: String?)

    /**
     * Tracks media playback.
     */
    fun onPlayStart(mediaType: String?)

    /**
     * Tracks when an error occurs during article loading.
     */
    fun onArticleLoadError(articleId: String?, throwable: Throwable?, httpStatusCode: Int?)

    /**
     * Tracks when the article loading is retried.
     */
    fun onRetry(articleId: String?)

    /**
     * Tracks a page view.
     */
    fun onPageView(pageUrl: String?)

    /**
     * Tracks a tap on a target.
     */
    fun onTap(targetId: String?)

    /**
     * Logs an error that occurs in the article view.
     */
    fun onError(message: String?)

    /**
     * Tracks when a user opens a section.
     */
    fun onSectionOpen(articleId: String?)

    /**
     * Tracks when the user searches for content.
     */
    fun onSearch(keyword: String?)

    /**
     * Tracks font size changes.
     */
    fun onFontSizeChanged(sizeLevel: Int)

    /**
     * Tracks an ad impression.
     */
    fun onAdImpression(adId: String?, adType: String?)
}
