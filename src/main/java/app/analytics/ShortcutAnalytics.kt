/*
 * Sends shortcut-open events through the repository, one fixed name per paywall callback, with
 * empty bundles except in onPurchaseStarted.
 */
package app.analytics

import android.os.Bundle.EMPTY
import app.analytics2.PaywallAnalytics
import app.util.BundleBuilder

class ShortcutAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : PaywallAnalytics {
    private val repository: FirebaseAnalyticsRepository = firebaseAnalyticsRepository

    override fun onPaywallShown() {
        repository.logEvent("apps_my_news_shortcut_opened", EMPTY)
    }

    /**
     * The sku argument is logged under the topic_name key of the topic shortcut event; nothing
     * else is attached.
     */
    override fun onPurchaseStarted(sku: String?) {
        repository.logEvent("apps_topic_shortcut_opened", BundleBuilder().putString("topic_name", sku).getBundle())
    }

    override fun onPurchaseComplete() {
        repository.logEvent("apps_bookmarks_shortcut_opened", EMPTY)
    }

    override fun onPaywallDismissed() {
        repository.logEvent("apps_discover_shortcut_opened", EMPTY)
    }
}
