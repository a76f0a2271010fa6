package app.playback

import com.google.android.exoplayer2.analytics.AnalyticsListener

/**
 * An engine instance's analytics: it reports to the one listener set last; null stops the reports.
 */
interface PlayerAnalytics {
    fun setListener(listener: AnalyticsListener?)
}
