/*
 * Logs bookmark-related events to firebaseAnalyticsRepository, each as a fixed event name with the
 * article id and, for some, a tag or topic name. Each call is independent and keeps no state.
 * chartbeatManager is used only when the bookmark list is opened.
 */
package app.analytics

import analytics.ChartbeatTracker
import app.analytics2.EngagementAnalytics
import app.util.BundleBuilder

class BookmarkTracker(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatTracker
) : EngagementAnalytics {

    /**
     * onLike and onSave send the same article_id and tag keys and differ only in event name.
     */
    override fun onLike(articleId: String?, tag: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmarks_tag_clicked",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("tag", tag)
                .getBundle()
        )
    }

    override fun onSave(articleId: String?, tag: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmarks_tag_by_mistake",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("tag", tag)
                .getBundle()
        )
    }

    /**
     * The topic variants, here and in onNewsletterSignup, add topic_name next to article_id.
     */
    override fun onComment(articleId: String?, topicName: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_removed_fr_topic",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("topic_name", topicName)
                .getBundle()
        )
    }

    override fun onFollow(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmarks_teaser_click",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onUnfollow(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_removed_from_list",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    /**
     * The bookmark count is logged to Firebase first, then the opening is reported to
     * chartbeatManager without the count.
     */
    override fun onRating(bookmarksCount: Int) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmarks_opened",
            BundleBuilder().putInt("bookmarks_count", bookmarksCount).getBundle()
        )
        chartbeatManager.trackBookmarksOpened()
    }

    /**
     * onSubscribe, onUnsubscribe, onNotificationOpen, onFollow and onUnfollow each send only
     * article_id, under different event names.
     */
    override fun onSubscribe(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_added_fr_article",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onUnsubscribe(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_undo_on_list",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onNotificationOpen(articleId: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_removed_fr_article",
            BundleBuilder().putString("article_id", articleId).getBundle()
        )
    }

    override fun onNewsletterSignup(articleId: String?, topicName: String?) {
        firebaseAnalyticsRepository.logEvent(
            "apps_bookmark_added_fr_topic",
            BundleBuilder()
                .putString("article_id", articleId)
                .putString("topic_name", topicName)
                .getBundle()
        )
    }
}
