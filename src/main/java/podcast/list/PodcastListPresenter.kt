/*
 * Builds the view models for a topic's podcasts and renders them to the list view. bind emits a
 * loading state first, maps each emitted list into a podcasts state and turns any error into one
 * final error state. Work is subscribed on ioScheduler and rendered on uiScheduler. The list is
 * loaded from the repository at start and reloaded on each debounced media controller update, each
 * config event and each retry click. Before reloading, config events send a refresh broadcast and
 * evict the topic, and retry clicks evict and then remove it. Each episode gets a playback
 * indicator from the activity's media controller, and non-empty lists end with a footer item.
 */
package podcast.list

import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import model.Episode
import event.ConfigEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import media.isCurrentlyPlaying
import podcast.list.item.PodcastListItem as PodcastViewModel
import podcast.list.PodcastListView.ViewState
import timber.log.Timber
import app.topic.local.TopicLocalSource
import java.util.ArrayList
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Loads the podcasts of a topic, reloads them on media controller, config and retry events
 * and renders them to the [PodcastListView].
 */
internal class PodcastListPresenter(
    private val view: PodcastListView,
    private val mapper: EpisodeMapper,
    private val repository: TopicLocalSource,
    private val mediaControllerChanges: Observable<MediaControllerConnector.MediaControllerUpdate>,
    private val tacoUpdatedEventsSubject: Observable<ConfigEvent>,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {

    /**
     * The caller must dispose the returned Disposable. Because onErrorResumeNext comes after
     * startWith, an error replaces the rest of the stream with a single error state, and after
     * that no more reloads are rendered.
     */
    fun bind(topicKey: String) = getPodcastsViewModel(topicKey)
        .map { podcastsList -> toViewState(podcastsList) }
        .startWith(ViewState.loadingState())
        .onErrorResumeNext { t: Throwable -> toErrorState(t) }
        .subscribeOn(ioScheduler)
        .observeOn(uiScheduler)
        .subscribe({ renderState(it) }, { Timber.e(it) })

    /**
     * Flattens the topic's episodes and keeps those whose first destructured component equals id.
     * singleOrError fails when zero or several match, and it only emits once getTopicItems
     * completes.
     */
    fun getPodcast(topicKey: String, id: String) = repository
        .getTopicItems(topicKey)
        .flatMap { flattenPodcasts(it) }
        .filter { (episodeId) -> episodeId == id }
        .singleOrError()

    private fun flattenPodcasts(podcasts: List<Episode>) = Observable.fromIterable(podcasts)

    private fun getPodcastsViewModel(topicKey: String): Observable<List<PodcastViewModel>> {
        val podcastsFromRepo = loadRepoPodcasts(topicKey)
        // Each trigger resubscribes the same repository observable through flatMap, so every event
        // issues a new getTopicItems query. flatMap keeps earlier loads running, so overlapping
        // reloads may emit in any order.
        return Observable.merge(
            podcastsFromRepo,
            mediaControllerChanges
                .debounce(200, MILLISECONDS)
                .doOnError { Timber.e(it) }
                .flatMap { podcastsFromRepo },
            tacoUpdatedEventsSubject
                .doOnNext { onTacoUpdated(it) }
                .doOnNext { invalidateOnTacoUpdate(topicKey, it) }
                .flatMap { podcastsFromRepo },
            view
                .retryClicks
                .doOnNext { invalidateTopic(topicKey, it) }
                .doOnNext { fetchTopic(topicKey, it) }
                .flatMap { podcastsFromRepo }
        )
            .flatMap { podcastsList -> toViewModels(podcastsList) }
    }

    private fun loadRepoPodcasts(topicKey: String): Observable<List<Episode>> = repository
        .getTopicItems(topicKey)
        .doOnError { Timber.e(it) }

    /**
     * Maps the episodes in their original order into one list. An error while mapping fails the
     * whole list and reaches bind as the error state.
     */
    private fun toViewModels(podcasts: List<Episode>) = Observable
        .fromIterable(podcasts)
        .map { episode -> mapEpisodeOnIo(episode) }
        .doOnError { Timber.e(it) }
        .toList()
        .map { viewModels -> appendRefresh(viewModels) }
        .toObservable()

    private fun mapEpisodeOnIo(episode: Episode): PodcastViewModel {
        val item = mapEpisode(episode)
        return item
    }

    private fun appendRefresh(viewModels: List<PodcastViewModel>) = withFooter(viewModels)

    private fun mapEpisode(episode: Episode) = mapper.toListItem(
        episode,
        getPlaybackIndicator(episode)
    )

    /**
     * Called once per episode on every reload, and each call reads the current playback state
     * through the view's activity.
     */
    private fun getPlaybackIndicator(episode: Episode) = computeIndicator(view.activity, episode.mediaId)

    private fun onTacoUpdated(event: ConfigEvent) {
        sendRefreshBroadcast()
    }

    /**
     * Sends nothing when the view has no activity.
     */
    private fun sendRefreshBroadcast() {
        val activity = view.activity ?: return
        activity.sendBroadcast(Intent("com.jaltevio.podcasts.ACTION_REFRESH"))
    }

    private fun invalidateOnTacoUpdate(topicKey: String, event: ConfigEvent) {
        repository.evictTopic(topicKey)
    }

    private fun invalidateTopic(topicKey: String, tapCount: Int) {
        repository.evictTopic(topicKey)
    }

    private fun fetchTopic(topicKey: String, tapCount: Int) {
        repository.removeTopic(topicKey)
    }

    private fun toViewState(podcastsList: List<PodcastViewModel>) = PodcastListView
            .ViewState
            .podcastsState(podcastsList)

    private fun toErrorState(throwable: Throwable): Observable<ViewState> =
        Observable.just(ViewState.errorState(throwable))

    private fun renderState(viewModel: ViewState) {
        view.render(viewModel)
    }

    /**
     * An empty list is returned unchanged, so an empty topic shows no footer. Otherwise the list
     * is copied and FooterItem is appended, so 3 episodes become 4 items.
     */
    private fun withFooter(viewModels: List<PodcastViewModel>): List<PodcastViewModel> {
        var list = viewModels

        if (!viewModels.isEmpty()) {
            list = ArrayList(viewModels)
            list.add(PodcastViewModel.FooterItem)
        }
        return list
    }

    companion object {

        // 1 while the given media is playing, buffering or connecting, else 0.
        private fun computeIndicator(activity: Activity?, mediaId: String): Int {
            val currentlyPlaying = isCurrentlyPlaying(activity, mediaId)

            // Media that is not current gets 0 without asking the controller for its state.
            val indicator = if (currentlyPlaying) {
                currentStateIndicator(activity)

            } else {
                0
            }
            return indicator
        }

        private fun currentStateIndicator(
            activity: Activity?
        ): Int {
            // A controller without a playback state yields 0.
            val playbackStateCompat = MediaControllerCompat.getMediaController(activity!!).playbackState
                ?: return 0

            return when (playbackStateCompat.state) {
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING ->
                    1

                PlaybackStateCompat.STATE_ERROR -> 0

                PlaybackStateCompat.STATE_CONNECTING -> 1

                else -> 0
            }
        }
    }
}
