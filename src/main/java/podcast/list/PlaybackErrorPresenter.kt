/*
 * Turns playback errors from the media controller stream into snackbar view states: updates whose
 * playback state is STATE_ERROR are formatted by errorMapper and rendered on the UI scheduler.
 */
package podcast.list

import android.support.v4.media.session.PlaybackStateCompat
import app.player.PlaybackErrorFormatter
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import timber.log.Timber

class PlaybackErrorPresenter(
        private val view: PodcastListView,
        private val errorMapper: PlaybackErrorFormatter,
        private val ioScheduler: Scheduler,
        private val uiScheduler: Scheduler,
        private val mediaControllerChanges: Observable<MediaControllerConnector.MediaControllerUpdate>
) {

    fun observeErrors(): Disposable {
        // An error from the stream is only logged, and the subscription ends there.
        return mediaControllerChanges
                .filter { isErrorState(it) }
                .map { toErrorViewModel(it) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ view.render(it) },
                        { Timber.e(it) })
    }

    private fun isErrorState(update: MediaControllerConnector.MediaControllerUpdate): Boolean {
        if (view.activity == null) return false

        val playbackState = update.playbackState

        // Metadata-only updates carry a null playbackState and so compare unequal here; updates
        // are also skipped while the view has no activity.
        return PlaybackStateCompat.STATE_ERROR == playbackState?.state
    }

    private fun toErrorViewModel(update: MediaControllerConnector.MediaControllerUpdate): PodcastListView.ViewState {
        // The filter passes only updates with a non-null error state, so this assertion holds.
        val playbackState = update.playbackState!!

        val errorMessage = errorMapper.getErrorMessage(playbackState)

        return PodcastListView.ViewState.snackBarState(errorMessage)
    }

}
