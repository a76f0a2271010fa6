/*
 * Bundles the activities, data sources, visuals, callbacks and schedulers that the podcast feature
 * receives at setup into one read-only value; observeEvents just hands back the stored event
 * stream.
 */
package podcast.config

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import app.analytics2.SessionAnalytics
import app.rx.SchedulerProvider
import app.topic.local.TopicLocalSource
import event.ConfigEvent
import io.reactivex.Observable
import media.MusicSource
import podcast.list.EpisodeMapper

/**
 * As a data class, two configs with equal fields compare equal, and copy() can swap out single
 * dependencies.
 */
data class PodcastsConfig(
    val playerActivity: Class<*>,
    val sessionActivity: Class<*>,
    val podcastsProviderSource: MusicSource,
    val podcastAnalytics: SessionAnalytics,
    val topicUpdatedEvents: Observable<ConfigEvent>,
    val podcastsRepository: TopicLocalSource,
    val viewModelMapper: EpisodeMapper,
    val placeHolderAppLogo: Drawable,
    @DrawableRes val notificationIcon: Int,
    val arrowBackDrawable: Drawable,
    val openPlayStore: (Context) -> Unit,
    val schedulerProvider: SchedulerProvider
) {
    /** The topic configuration events, topicUpdatedEvents. */
    fun observeEvents(): Observable<ConfigEvent> = topicUpdatedEvents
}
