/*
 * Logs discover-screen navigation events to firebaseAnalyticsRepository, each as a fixed event
 * name with at most a topic_name parameter. Topic names are typed non-null here, unlike in the
 * other trackers.
 */
package app.analytics

import analytics.ChartbeatTracker
import android.os.Bundle
import app.analytics2.NavigationAnalytics
import app.util.BundleBuilder

class DiscoverTracker(
    private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
    private val chartbeatManager: ChartbeatTracker
) : NavigationAnalytics {

    /**
     * The selected and unselected events, for topics and for followed items, are four separate
     * methods that each send only topic_name.
     */
    override fun onScreenOpen(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps__discover_followed_item_selected",
            BundleBuilder().putString("topic_name", topicName).getBundle()
        )
    }

    override fun onTabSelected(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_discover_topic_unselected",
            BundleBuilder().putString("topic_name", topicName).getBundle()
        )
    }

    override fun onMenuOpen(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_discover_followed_item_unselected",
            BundleBuilder().putString("topic_name", topicName).getBundle()
        )
    }

    override fun onDeepLink(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_discover_topic_selected",
            BundleBuilder().putString("topic_name", topicName).getBundle()
        )
    }

    /**
     * onBack and onHome send Bundle.EMPTY, so their events carry no parameters.
     */
    override fun onBack() {
        firebaseAnalyticsRepository.logEvent("apps_discover_followed_tags_opened", Bundle.EMPTY)

    }

    override fun onSearchNavigate(topicName: String) {
        firebaseAnalyticsRepository.logEvent(
            "apps_discover_topic_opened",
            BundleBuilder().putString("topic_name", topicName).getBundle()
        )
    }

    override fun onHome() {
        firebaseAnalyticsRepository.logEvent(
            "apps_discover_followed_authors_opened",
            Bundle.EMPTY
        )
    }
}
