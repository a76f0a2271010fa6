/*
 * Turns media button clicks from the list into commands on the activity's media controller. bind
 * subscribes to the view's clicks, keeps only MediaButton items and passes each item's view model
 * to handlePlayClick. handlePlayClick branches on the controller's current playback state to play,
 * pause, switch episode or render a snackbar. It returns early when the view has no activity or
 * the activity has no controller.
 */
package podcast.list

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import io.reactivex.disposables.Disposable
import podcast.list.item.PodcastListItem.PodcastItem
import app.player.PlaybackErrorFormatter
import timber.log.Timber

/**
 * Handles the media button clicks from the [PodcastListView] and plays, pauses
 * or reports the playback state of the clicked podcast.
 */
class PodcastClickHandler(
    private val view: PodcastListView,
    private val errorMapper: PlaybackErrorFormatter
) {

    /**
     * The caller owns the returned Disposable. An error on the click stream is only logged, and
     * the subscription then ends, so clicks stop being handled until bind is called again.
     */
    fun bind(): Disposable = view
        .podcastClicks
        .filter { item -> isPodcastItemClick(item) }
        .map(ListItem::viewModel)
        .subscribe({ item -> onPodcastItem(item) }, { t: Throwable? -> Timber.e(t) })

    private fun onPodcastItem(viewModel: PodcastItem) {
        handlePlayClick(viewModel)
    }

    private fun handlePlayClick(viewModel: PodcastItem) {
        val activity = view.activity ?: return

        Timber.d("onMediaClicked[%s] #1: %s", viewModel.position, viewModel.title)
        val mediaId = viewModel.mediaId

        val controller = MediaControllerCompat.getMediaController(activity) ?: return
        val stateObj = controller.playbackState
        // A controller without a playback state counts as STATE_NONE, so the first click in a
        // fresh session starts playback.
        val state = stateObj?.state ?: PlaybackStateCompat.STATE_NONE
        Timber.d("Play button pressed, in state %s", state)

        when (state) {
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_NONE,
            PlaybackStateCompat.STATE_PAUSED ->
                playMedia(mediaId)

            // Playback is always paused first. Playback only restarts for a different episode, so
            // clicking the current item pauses it and clicking another item switches to it.
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING -> {

                pausePlayback()

                if (isNotCurrentMedia(viewModel, controller)) {
                    playMedia(viewModel.mediaId)
                }
            }
            // stateObj cannot be null here, because STATE_ERROR can only come from a non-null
            // playback state; the formatter turns it into the snackbar text.
            PlaybackStateCompat.STATE_ERROR ->
                showErrorState(stateObj)

            // While connecting, the new media is not requested: playback is paused and a fixed
            // connecting message is shown.
            PlaybackStateCompat.STATE_CONNECTING -> {
                pausePlayback()
                showConnecting()
            }

            else -> {
            }
        }
    }

    /**
     * True for the item whose media id differs from the controller's current media. For the
     * current item the click only pauses.
     */
    private fun isNotCurrentMedia(
        viewModel: PodcastItem,
        controller: MediaControllerCompat
    ) =
        viewModel.mediaId != controller.metadata.description.mediaId

    private fun pausePlayback() {
        val activity = view.activity ?: return
        MediaControllerCompat.getMediaController(activity)?.transportControls?.pause()
    }

    /**
     * The mini player state is rendered after the play request, and the empty bundle passes no
     * extras to playFromMediaId.
     */
    private fun playMedia(mediaId: String) {
        val activity = view.activity ?: return

        MediaControllerCompat.getMediaController(activity)
            ?.transportControls
            ?.playFromMediaId(mediaId, Bundle.EMPTY)

        view.render(PodcastListView.ViewState.miniPlayerState())
    }

    private fun showErrorState(stateCompat: PlaybackStateCompat) {
        val errorMessage = errorMapper.getErrorMessage(stateCompat)
        view.render(PodcastListView.ViewState.snackBarState(errorMessage))
    }

    private fun showConnecting() {
        view.render(PodcastListView.ViewState.snackBarState("Connecting..."))
    }

    /**
     * Only MediaButton clicks are handled here; Teaser clicks are handled by
     * PodcastTopicPresenter, which opens the player.
     */
    private fun isPodcastItemClick(clickEvent: ListItem) = clickEvent is ListItem.MediaButton
}
