/*
 * Builds the click handler, playback error presenter, list loader and media controller connector
 * for one topic, and manages their subscriptions across the screen's lifecycle. The connector's
 * updates stream feeds both the error presenter and the loader. bind subscribes the loader, the
 * media button handler and the teaser click flow, which looks up the clicked episode and opens the
 * full-screen player. Those subscriptions live in presenterDisposables until onDestroy. onStart
 * subscribes the connector and the error observation into viewDisposables, which onStop clears, so
 * each onStart must be matched by an onStop.
 */
package podcast.list

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import app.event2.UiEventBus
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayerActivity
import config.getConfig
import model.Episode
import event.ConfigEvent
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.player.PlaybackErrorFormatter
import timber.log.Timber
import app.topic.local.TopicLocalSource
import app.rx.DelayedSignal

/**
 * Presenter which shows the podcast list of a topic
 * and opens the player for a clicked podcast.
 */
class PodcastTopicPresenter(
    private val view: PodcastListView,
    private val topicKey: String,
    repository: TopicLocalSource?,
    private val viewModelMapper: EpisodeMapper,
    uiScheduler: Scheduler?,
    ioScheduler: Scheduler?
) {

    /**
     * Holds the subscriptions made in bind, which outlive onStop and last until onDestroy.
     */
    private val presenterDisposables = CompositeDisposable()
    /**
     * Cleared rather than disposed in onStop, so the same container accepts new subscriptions on
     * the next onStart.
     */
    private val viewDisposables = CompositeDisposable()
    private val clickHandler: PodcastClickHandler
    private val cardBinder: PlaybackErrorPresenter
    private val loadDataInteractor: PodcastListPresenter
    private val mediaControllerPresenter: MediaControllerConnector

    init {
        // The view must already have an activity when this presenter is constructed; its resources
        // feed the formatter that the click handler and error presenter share.
        val resources = view.activity!!.resources
        val errorFormatter = PlaybackErrorFormatter(resources)
        mediaControllerPresenter = MediaControllerConnector(
            view,
            ioScheduler!!,
            uiScheduler!!
        )

        clickHandler = PodcastClickHandler(
            view,
            errorMapper = errorFormatter
        )

        cardBinder = PlaybackErrorPresenter(
            view,
            errorFormatter,
            ioScheduler,
            uiScheduler,
            mediaControllerPresenter.updates
        )

        // configUpdates passes on only events for this topic that are not loading-in-progress
        // events; each one triggers a refresh broadcast and a reload.
        loadDataInteractor = PodcastListPresenter(
            view,
            viewModelMapper,
            repository!!,
            mediaControllerPresenter.updates,
            configUpdates(),
            ioScheduler,
            uiScheduler
        )
    }

    fun bind() {
        addPresenterDisposable(
            loadDataInteractor.bind(topicKey)
        )

        addPresenterDisposable(
            clickHandler.bind()
        )

        // switchMapSingle drops a pending episode lookup when a newer teaser click arrives, so
        // only the last click opens the player. A failed lookup reaches the error callback, which
        // ends this subscription after logging.
        addPresenterDisposable(
            view.podcastClicks
                .filter { item -> isPodcastClick(item) }
                .switchMapSingle { clickEvent -> playOnClick(clickEvent) }
                .subscribe(
                    { metadata -> onMediaLoaded(metadata) },
                    { Timber.e(it) }
                )
        )
    }

    fun onDestroy() {
        DelayedSignal.disposeIfActive(presenterDisposables)
    }

    fun onStart() {
        UiEventBus.listener.onEvent(this)

        // Each onStart adds fresh subscriptions, and the matching onStop releases them through
        // viewDisposables.clear.
        addViewDisposable(mediaControllerPresenter.observeConnection())
        addViewDisposable(cardBinder.observeErrors())
    }

    fun onStop() {
        UiEventBus.listener.removeEvent(this)
        viewDisposables.clear()
    }

    private fun addPresenterDisposable(disposable: Disposable) {
        presenterDisposables.add(disposable)
    }

    private fun addViewDisposable(disposable: Disposable) {
        viewDisposables.add(disposable)
    }


    private fun toMediaMetadata(episode: Episode):
        MediaMetadataCompat = viewModelMapper.toMediaMetadata(episode)

    private fun openPlayerActivity(compat: MediaMetadataCompat) {
        val activity = view.activity

        // No player is started when the view has no activity or the activity is finishing.
        if (activity != null && !activity.isFinishing) {
            val intent = Intent(activity, PodcastPlayerActivity::class.java)
            intent.putExtra("extra_media_description", compat.description)
            intent.putExtra("extra_opened_from_card", true)
            activity.startActivity(intent)
        }
    }

    private fun isPodcastClick(clickEvent: ListItem) = clickEvent is ListItem.Teaser

    /**
     * The clicked view model's mediaId is used as the id for getPodcast, and the matched episode
     * is converted to metadata for the player intent.
     */
    private fun playOnClick(clickEvent: ListItem): Single<MediaMetadataCompat> = loadDataInteractor
        .getPodcast(topicKey, clickEvent.viewModel.mediaId)
        .map { episode -> toMediaMetadata(episode) }

    private fun onMediaLoaded(metadata: MediaMetadataCompat) {
        openPlayerActivity(metadata)
    }

    private fun configUpdates() = getConfig()
        .observeEvents()
        .filter { event -> isForTopic(event) }
        .filter { event -> isNotLoading(event) }

    private fun isForTopic(event: ConfigEvent) = event.topic == topicKey

    /**
     * Passes every event other than LoadingEvent, and a LoadingEvent only when isLoading is false.
     * For example, a loading-finished event causes a reload, but a loading-started event does not.
     */
    private fun isNotLoading(event: ConfigEvent) =
        event !is ConfigEvent.LoadingEvent || !event.isLoading


}
