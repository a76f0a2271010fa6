/*
 * Turns article-screen callbacks into analytics events. Most go to firebaseAnalyticsRepository as
 * a fixed event name with a small BundleBuilder bundle, and a few go to chartbeatManager. Richer
 * events are built with createEventData, filled by setters and the current topic, and then logged
 * from eventData.data. trackReadingProgress is the main path: it formats the timestamp once, logs
 * article_view, logs apps_article_open, and then maps the scroll depth to an event of its own.
 * Load errors become a single event name, chosen by HTTP status or exception type.
 */
package app.analytics

import analytics.ChartbeatTracker
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.Size
import app.analytics2.ArticleAnalytics
import app.analytics2.ScrollDepth
import app.error.ArticlePushException
import app.error.CauseException
import app.error.HttpErrorException
import app.error.ServerErrorException
import app.error.UnknownErrorException
import app.error.UnknownHostErrorException
import app.util.BundleBuilder
import app.util.TimestampFormatter
import logging.Logger
import java.net.UnknownHostException
import java.util.Locale

class ArticleTracker(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatTracker
) : ArticleAnalytics {

    /**
     * Used by trackReadingProgress to turn the raw timestamp into a date string, and by
     * trackArticleView to convert that string again with toDisplayDate.
     */
    private val timestampFormatter = TimestampFormatter()

    override fun logEvent(articleId: String?, tag: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_article_tag_clicked",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("tag", tag)
                .getBundle()
        )
    }

    override fun onViewStart() {
        chartbeatManager.trackUserInteraction()
    }

    override fun trackReadingProgress(
        articleId: String?,
        title: String?,
        authorName: String?,
        timestamp: Long,
        url: String?,
        scrollDepth: ScrollDepth?,
        tags: String?
    ) {
        val date = timestampFormatter.formatTimestamp(timestamp)
        // The !! on articleId also smart-casts it to String for the rest of the method, which lets
        // trackScrollDepth take a non-null id. A null articleId or authorName throws here, before
        // either Firebase event is sent.
        trackArticleView(articleId!!, title, authorName!!, date, url, tags)
        firebaseAnalyticsRepository.logEvent(
            "apps_article_open",
            BundleBuilder()
                .putString("item_title", title)
                .putString("date", date)
                .putString("url", url)
                .getBundle()
        )
        trackScrollDepth(articleId, scrollDepth)
    }

    override fun trackShare(articleId: String?, title: String?) {
        // The title argument is logged inside an ArticlePushException and is also sent under the
        // "url" key.
        Logger.sink.d(ArticlePushException(title!!))
        firebaseAnalyticsRepository.logEvent(
            "apps_article_push_invalid_url",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("url", title)
                .getBundle()
        )
    }

    override fun onLinkClicked(authorId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_author_unfollow",
            BundleBuilder()
                .putString("author_id", authorId)
                .getBundle()
        )
    }

    override fun onPause() {
        // Bundle.EMPTY sends the event with no parameters; onStop and onResume do the same under
        // their own names.
        firebaseAnalyticsRepository.logEvent("apps_article_teads_ad_loaded", Bundle.EMPTY)
    }

    override fun onArticleLoadError(
        articleId: String?,
        throwable: Throwable?,
        httpStatusCode: Int?
    ) {
        // Branches are checked in order, so a status code wins over the exception type: 404 gives
        // the 4xx event, 503 the 5xx event, and any other code such as 302 the http event. Only
        // when the status code is null is the throwable inspected. Every branch except the
        // unknown-host one needs a non-null throwable.
        val event = when {
            httpStatusCode != null && httpStatusCode in 400..499 -> {
                Logger.sink.d(CauseException(throwable!!))
                "apps_article_push_error_4xx"
            }
            httpStatusCode != null && httpStatusCode >= 500 -> {
                Logger.sink.d(ServerErrorException(throwable!!))
                "apps_article_push_error_5xx"
            }
            httpStatusCode != null -> {
                Logger.sink.d(HttpErrorException(throwable!!))
                "apps_article_push_error_http"
            }
            throwable is UnknownHostException -> {
                Logger.sink.d(UnknownHostErrorException(throwable))
                "apps_article_push_unknown_host"
            }
            else -> {
                Logger.sink.d(UnknownErrorException(throwable!!))
                "apps_article_push_error_unknown"
            }
        }
        logScrollEvent(articleId, event)
    }

    override fun onPageView(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_article_push_offline",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onRetry(authorId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_author_follow",
            BundleBuilder().putString("author_id", authorId).getBundle()
        )
    }

    override fun onOpenComments(url: String?) {
        // The in-app browser event goes before apps_external_link_opened, and a null url throws
        // before either is sent.
        trackInAppBrowser(url!!)
        firebaseAnalyticsRepository.logEvent(
            "apps_external_link_opened",
            BundleBuilder().putString("url", url).getBundle()
        )
    }

    override fun onAdImpression(pushId: String?, articleId: String?) {
        // pushId goes to chartbeatManager and articleId to Firebase; a null pushId throws before
        // the Firebase event.
        chartbeatManager.trackPushNotification(pushId!!)
        firebaseAnalyticsRepository.logEvent(
            "apps_article_push_opened",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onTap(authorId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_author_detail_open",
            BundleBuilder().putString("author_id", authorId).getBundle()
        )
    }

    override fun trackCustomEvent(
        articleId: String?,
        sourceType: String?,
        id: String?,
        title: String?
    ) {
        chartbeatManager.trackArticleOpened(
            articleUrl = articleId!!,
            articleTitle = sourceType!!,
            authors = id!!,
            topicKey = title!!
        )
    }

    override fun onStop() {
        firebaseAnalyticsRepository.logEvent("apps_article_teads_ad_displayed", Bundle.EMPTY)
    }

    override fun onPlayStart(url: String?) {
        // onPlayStart and onError both send the shared share_article_click event first, then their
        // own event with the url.
        trackShare()
        firebaseAnalyticsRepository.logEvent(
            "apps_article_share",
            BundleBuilder().putString("url", url).getBundle()
        )
    }

    override fun onBookmark(errorCode: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_article_teads_error",
            BundleBuilder().putString("error_code", errorCode).getBundle()
        )
    }

    override fun onSearch(itemTitle: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_embedded_content_open",
            BundleBuilder().putString("item_title", itemTitle).getBundle()
        )
    }

    override fun onFontSizeChanged(errorCode: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_article_teads_fail_loading",
            BundleBuilder().putInt("error_code", errorCode).getBundle()
        )
    }

    override fun onResume() {
        firebaseAnalyticsRepository.logEvent("apps_article_teads_ad_clicked", Bundle.EMPTY)
    }

    override fun onScrollDepth(topicName: String?, position: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_gallery_open",
            BundleBuilder()
                .putString("topic_name", topicName)
                .putInt("item_position", position)
                .getBundle()
        )
    }

    override fun onSectionOpen(articleId: String?) {
        chartbeatManager.trackArticleClosed(articleId!!)
    }

    override fun onError(url: String?) {
        trackShare()
        firebaseAnalyticsRepository.logEvent(
            "apps_article_share_from_image",
            BundleBuilder().putString("url", url).getBundle()
        )
    }

    private fun trackScrollDepth(
        articleId: String,
        scrollDepth: ScrollDepth?
    ) {
        // Only the six listed values map to an event. Null or any other value yields null, and the
        // let below then logs nothing.
        val event = when (scrollDepth) {
            ScrollDepth.SCROLL_NONE -> "apps_article_scrolled_0_pc"
            ScrollDepth.SCROLL_10_PERCENT -> "apps_article_scrolled_10_pc"
            ScrollDepth.SCROLL_25_PERCENT -> "apps_article_scrolled_25_pc"
            ScrollDepth.SCROLL_75_PERCENT -> "apps_article_scrolled_75_pc"
            ScrollDepth.SCROLL_90_PERCENT -> "apps_article_scrolled_90_pc"
            ScrollDepth.SCROLL_100_PERCENT -> "apps_article_scrolled_100_pc"
            else -> null
        }
        event?.let { logScrollEvent(articleId, it) }
    }

    private fun logScrollEvent(articleId: String?, @Size(min = 1L, max = 40L) event: String) {
        firebaseAnalyticsRepository.logEvent(
            event,
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    private fun trackShare() {
        val eventData = firebaseAnalyticsRepository.createEventData()
        eventData.setObjectType("Article")
        eventData.setSection(firebaseAnalyticsRepository.getCurrentTopic())
        firebaseAnalyticsRepository.logEvent("share_article_click", eventData.data)
    }

    private fun trackInAppBrowser(url: String) {
        val eventData = firebaseAnalyticsRepository.createEventData()
        eventData.setInAppBrowserLaunch("1")
        eventData.setObjectType("In App Browser")
        // The key is the current topic and the url joined by a colon, so topic "news" and url
        // "/a/b" give "news:/a/b".
        firebaseAnalyticsRepository.populateEventData(firebaseAnalyticsRepository.getCurrentTopic() + ":" + url, eventData)
        eventData.putCustom("current_section", firebaseAnalyticsRepository.getCurrentTopic())
        eventData.putCustom("opened_url", url)
        firebaseAnalyticsRepository.logEvent("webview_opened", eventData.data)
    }

    private fun getLastPathSegment(url: String) = url.split("/").run { getOrNull(size - 1) }

    // Drops the numeric id part from the last URL segment
    private fun parseArticleId(lastSegment: String) =
        lastSegment.split("\\-?\\d+".toRegex()).getOrNull(0)

    /**
     * Null or empty urls give null. Otherwise "/world/my-story-123" yields the last segment
     * "my-story-123", and then "my-story", the text before the first hyphen-plus-digits run.
     */
    private fun getArticleIdFromUrl(url: String?) = when {
        url.isNullOrEmpty() -> null
        else -> getLastPathSegment(url)?.let { parseArticleId(it) }
    }

    @SuppressLint("InvalidAnalyticsName")
    private fun trackArticleView(
        articleId: String,
        title: String?,
        authorName: String,
        publishDate: String?,
        url: String?,
        tags: String?
    ) {
        // title, publishDate and tags must be non-null; each !! below throws otherwise, before
        // populateEventData or logEvent runs.
        val eventData = firebaseAnalyticsRepository.createEventData()
        eventData.setArticleId(articleId)
        eventData.setHeadline(title!!)

        // Uppercasing with a fixed Locale.UK keeps the author name independent of the device's
        // default locale.
        eventData.setAuthorName(authorName.uppercase(Locale.UK))
        eventData.setPublishDate(timestampFormatter.toDisplayDate(publishDate!!))
        eventData.setObjectType("Article")
        eventData.setArticleViewMode("InApp")
        eventData.setSection(firebaseAnalyticsRepository.getCurrentTopic())
        eventData.setAllTags(tags!!)
        eventData.setPrimaryTag(firebaseAnalyticsRepository.getPrimaryTag(tags))

        // Joins appFlavor, topic, url slug and articleId with colons; flavor "app", topic "news",
        // url "/world/my-story-123" and id "42" give "app:news:my-story:42". A null or empty url
        // puts the text "null" in the slug place.
        firebaseAnalyticsRepository.populateEventData(
            firebaseAnalyticsRepository.appFlavor +
                    ":" + firebaseAnalyticsRepository.getCurrentTopic() +
                    ":" + getArticleIdFromUrl(url) + ":" + articleId, eventData
        )
        firebaseAnalyticsRepository.logEvent("article_view", eventData.data)
    }
}
