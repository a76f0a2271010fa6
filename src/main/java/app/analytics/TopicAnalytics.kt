/*
 * Reports topic screen interactions to the Firebase repository and, for some callbacks, to
 * Chartbeat. Tag, teaser and scroll events carry the topic key and related values as bundle
 * parameters. Opening a topic also runs the repository's topic selection logic before logging.
 * Both collaborators are fixed in the init block and shared by every callback.
 */
package app.analytics

import analytics.ChartbeatTracker
import app.analytics2.ScrollDepth
import app.analytics2.ShareAnalytics
import app.util.BundleBuilder
import logging.Logger

class TopicAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository, chartbeatManager: ChartbeatTracker) : ShareAnalytics {
    private val chartbeatManager: ChartbeatTracker
    private val repository: FirebaseAnalyticsRepository


    /**
     * Callers here pass the topic key, which is stored under topic_name.
     */
    private fun trackTopicEvent(topicName: String, eventName: String) {
        repository.logEvent(eventName, BundleBuilder().putString("topic_name", topicName).getBundle())
    }

    override fun onShareStarted(topicKey: String, tag: String) {
        repository.logEvent("apps_topic_tag_clicked", BundleBuilder().putString("topic_key", topicKey).putString("tag", tag).getBundle())
    }

    override fun onShareCompleted(topicKey: String, tag: String) {
        repository.logEvent("apps_topic_tag_by_mistake", BundleBuilder().putString("topic_key", topicKey).putString("tag", tag).getBundle())
    }

    /**
     * Only Chartbeat is told; no Firebase event is logged.
     */
    override fun onShareCancelled() {
        chartbeatManager.trackUserInteraction()
    }

    override fun onShareTargetChosen(topicKey: String, articleId: String, itemPosition: Int) {
        repository.logEvent("apps_topic_teaser_click", BundleBuilder().putString("topic_key", topicKey).putString("article_id", articleId).putInt("item_position", itemPosition).getBundle())
    }

    override fun onShareDepth(topicKey: String, scrollProgress: ScrollDepth) {
        // Each listed depth maps to its own event name; any other ScrollDepth value returns before
        // anything is logged.
        val eventName: String = when (scrollProgress) {
            ScrollDepth.SCROLL_NONE -> "apps_topic_scrolled_0_percent"
            ScrollDepth.SCROLL_10_PERCENT -> "apps_topic_scrolled_10_percent"
            ScrollDepth.SCROLL_25_PERCENT -> "apps_topic_scrolled_25_percent"
            ScrollDepth.SCROLL_75_PERCENT -> "apps_topic_scrolled_75_percent"
            ScrollDepth.SCROLL_90_PERCENT -> "apps_topic_scrolled_90_percent"
            ScrollDepth.SCROLL_100_PERCENT -> "apps_topic_scrolled_100_percent"
            else -> return
        }
        trackTopicEvent(topicKey, eventName)
    }

    override fun onShareError(topicKey: String, topicName: String) {
        Logger.info("Tracked topic open: $topicKey")
        // Topic selection handling runs before the open event is logged. With the shown
        // implementation, the first call here only arms tracking, and later calls also log a menu
        // event.
        repository.onTopicSelected(topicName)
        repository.logEvent("apps_topic_opened", BundleBuilder().putString("topic_name", topicName).getBundle())
        chartbeatManager.trackTopicOpened(topicKey, topicName)
    }

    init {
        repository = firebaseAnalyticsRepository
        this.chartbeatManager = chartbeatManager
    }
}
