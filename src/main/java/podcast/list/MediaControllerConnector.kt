/*
 * Turns media session changes into a stream of MediaControllerUpdate values for the podcast list.
 * observeConnection subscribes to the host's connection events. On each event, onConnected runs on
 * the UI scheduler, pushes the controller's current metadata and playback state into updates, and
 * registers callback so that later changes flow the same way. Disposing the returned Disposable
 * unregisters callback. Updates are dropped while the view has no activity or when the value is
 * null.
 */
package podcast.list

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class MediaControllerConnector(
        private val view: PodcastListView,
        private val ioScheduler: Scheduler,
        private val uiScheduler: Scheduler
) {

    private fun onConnected() {
        val activity = view.activity ?: return

        // The cast requires the view to be a PodcastsListFragment; a detached fragment gets no
        // updates.
        if ((view as PodcastsListFragment).isDetached) return

        val mediaBrowser = view.mediaBrowserActivity?.mediaBrowser!!

        // Events that arrive while the browser is not connected are ignored.
        if (!mediaBrowser.isConnected) return

        val mediaController = MediaControllerCompat.getMediaController(activity)
        Timber.d("onConnected, mediaController==null? %s", mediaController == null)
        if (mediaController != null) {
            // Forward current metadata and state to subscribers:
            emitMetadata(mediaController.metadata)
            emitPlaybackState(mediaController.playbackState)

            // Registering after the initial emits means subscribers first see the current snapshot
            // and then every change reported by callback.
            mediaController.registerCallback(callback)
        }
    }

    /**
     * Hot subject: subscribers receive only the updates emitted after they subscribe, so the
     * snapshot sent on connection reaches only those already subscribed.
     */
    val updates = PublishSubject.create<MediaControllerUpdate>()

    private val callback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            emitMetadata(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            emitPlaybackState(state)
        }
    }

    private fun emitMetadata(metadata: MediaMetadataCompat?) {
        Timber.d("onMetadataChanged %s", metadata)
        if (view.activity == null) {
            Timber.w("onMetadataChanged called when getActivity null,this should not happen if the callback was properly unregistered. Ignoring.")
            return
        }
        metadata ?: return
        updates.onNext(MediaControllerUpdate.ofMetadata(metadata))
    }

    private fun emitPlaybackState(state: PlaybackStateCompat?) {
        Timber.d("onPlaybackStateChanged %s", state)
        if (view.activity == null) {
            Timber.w("onPlaybackStateChanged called when getActivity null,this should not happen if the callback was properly unregistered. Ignoring.")
            return
        }
        state ?: return
        updates.onNext(MediaControllerUpdate.ofPlaybackState(state))
    }

    private fun unregisterCallback() {
        val activity = view.activity ?: return
        Timber.d("#unregisterCallback")
        MediaControllerCompat.getMediaController(activity)?.unregisterCallback(callback)
    }

    fun observeConnection(): Disposable {
        val mediaHost = view.mediaBrowserActivity!!
        // doOnDispose runs unregisterCallback when the caller disposes; that call needs the view's
        // activity to still be present to find the controller.
        return mediaHost.connectionEvents
                .doOnDispose { unregisterCallback() }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe { onConnected() }
    }

    /**
     * Carries either metadata or a playback state, never both, as built by the two factories; only
     * playbackState is readable from outside.
     */
    class MediaControllerUpdate private constructor(
            private val metadata: MediaMetadataCompat?,
            val playbackState: PlaybackStateCompat?

    ) {
        companion object {

            fun ofMetadata(metadata: MediaMetadataCompat): MediaControllerUpdate =
                    MediaControllerUpdate(metadata, null)

            fun ofPlaybackState(state: PlaybackStateCompat): MediaControllerUpdate =
                    MediaControllerUpdate(null, state)
        }

        override fun toString(): String {
            return "MediaControllerUpdate{" + "metadata=" + metadata + ", state=" + playbackState + '}'.toString()
        }

    }
}
