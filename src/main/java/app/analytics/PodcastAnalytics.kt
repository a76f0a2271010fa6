/*
 * Translates session lifecycle callbacks into fixed podcast player event names, each sent straight
 * through the repository's logEvent. Most pass an empty Bundle; onConsentChanged attaches the
 * from_beginning flag and onDwellTime attaches the minutes_played count. None of these events
 * carries page or section data, because nothing is built through createEventData.
 */
package app.analytics

import android.os.Bundle.EMPTY
import app.analytics2.SessionAnalytics
import app.util.BundleBuilder

class PodcastAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : SessionAnalytics {
    private val repository: FirebaseAnalyticsRepository = firebaseAnalyticsRepository

    override fun onSessionStart() {
        repository.logEvent("apps_podcasts_player_open", EMPTY)
    }

    override fun onSessionEnd() {
        repository.logEvent("apps_podcasts_completed", EMPTY)
    }

    override fun onConsentChanged(fromBeginning: Boolean) {
        repository.logEvent("apps_podcasts_started", BundleBuilder().putBoolean("from_beginning", fromBeginning).getBundle())
    }

    override fun onAppBackground() {
        repository.logEvent("apps_podcasts_skip_previous", EMPTY)
    }

    override fun onAppForeground() {
        repository.logEvent("apps_podcasts_seek", EMPTY)
    }

    /**
     * The integer is passed through as given; no rounding or bucketing happens here.
     */
    override fun onDwellTime(minutesPlayed: Int) {
        repository.logEvent("apps_podcasts_paused", BundleBuilder().putInt("minutes_played", minutesPlayed).getBundle())
    }

    override fun onSessionReset() {
        repository.logEvent("apps_podcasts_skip_next", EMPTY)
    }
}
