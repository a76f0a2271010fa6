/*
 * Maps the error-analytics callbacks onto main menu events. onNetworkError logs the initial load
 * menu event and then the channel landing page event, each built through the repository's create,
 * populate and log sequence, followed by a parameterless menu-open event. onCrash logs a deep-link
 * menu-open event carrying the url.
 */
package app.analytics

import analytics.AnalyticsEventData
import android.os.Bundle.EMPTY
import app.analytics2.ErrorAnalytics
import app.util.BundleBuilder

class MainMenuAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : ErrorAnalytics {
    private val repository: FirebaseAnalyticsRepository = firebaseAnalyticsRepository

    private fun trackChannelLandingPage() {
        val eventData: AnalyticsEventData = repository.createEventData()
        eventData.setObjectType("Channel Landing Page")
        // With FirebaseAnalyticsRepositoryImpl, populating also sets the screen name, so the
        // second build in onNetworkError reports "Initial Load Menu" as its previous page.
        repository.populateEventData("Channel landing page", eventData)
        repository.logEvent("channel_landing_page", eventData.data)
    }

    private fun trackInitialLoadMenu() {
        val eventData: AnalyticsEventData = repository.createEventData()
        eventData.setObjectType("Initial Load Menu")
        repository.populateEventData("Initial Load Menu", eventData)
        repository.logEvent("initial_load_menu", eventData.data)
    }

    override fun onNetworkError() {
        trackInitialLoadMenu()
        trackChannelLandingPage()
        repository.logEvent("apps_main_menu_open", EMPTY)
    }

    override fun onCrash(url: String?) {
        repository.logEvent("apps_main_menu_open_deep_link", BundleBuilder().putString("url", url).getBundle())
    }
}
