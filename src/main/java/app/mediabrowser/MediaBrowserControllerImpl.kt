/*
 * Connects the host activity to PodcastsService through a MediaBrowserCompat and keeps the host's
 * playback controls in step with the session. create() must run before start() or stop(). Once
 * connected, the session token yields a MediaControllerCompat that is attached to the activity and
 * observed by controllerCallback. Each metadata or state change then rechecks isPlaybackReady and
 * calls the host's connectMediaBrowser or disconnectMediaBrowser.
 */
package app.mediabrowser

import android.content.ComponentName
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED

import com.jaltevio.podcast.service.PodcastsService

import io.reactivex.subjects.BehaviorSubject

import io.reactivex.Observable

import logging.Logger

import podcast.list.MediaHost

import app.rx.DelayedSignal

class MediaBrowserControllerImpl(private val mediaBrowserActivity: MediaHost) : MediaBrowserController {

    /**
     * A BehaviorSubject replays its latest value, so subscribers that arrive after the connection
     * still receive the ready sentinel.
     */
    private val connectionRelay: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Null until create() runs, and start() and stop() dereference it with !!, so calling either
     * earlier throws a NullPointerException.
     */
    override var mediaBrowser: MediaBrowserCompat? = null
        private set

    /**
     * Both callbacks apply the same readiness rule, so a paused session keeps the controls while a
     * stopped or failed one removes them.
     */
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Logger.info("#onMetadataChanged %s", metadata)
            if (isPlaybackReady) {
                showControls()
            } else {
                hideControls()
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.info("#onPlaybackStateChanged %s", state)
            if (isPlaybackReady) {
                showControls()
            } else {
                hideControls()
            }
        }
    }

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Logger.info("onConnected")
            // Get the token for the MediaSession
            try {
                val token = mediaBrowser!!.sessionToken
                // MediaControllerCompat needs to be set up
                connectController(token)
            } catch (e: RemoteException) {
                // The RemoteException is only logged, and the relay then gets no signal for this
                // connection.
                Logger.error(e, "could not connect media controller")
            }

        }
    }

    override fun create() {
        val context = mediaBrowserActivity.getActivity()!!
        mediaBrowser = MediaBrowserCompat(
                context,
                ComponentName(context, PodcastsService::class.java),
                connectionCallback,
                null)
    }

    override fun destroy() {
    }

    override fun getConnectionEvents(): Observable<Any> {
        return connectionRelay
    }

    override fun start() {
        mediaBrowser!!.connect()

    }

    override fun stop() {
        // The controller is looked up from the activity rather than kept in a field. If none was
        // attached, the unregister step is skipped and only the browser disconnects.
        val mediaController = MediaControllerCompat.getMediaController(mediaBrowserActivity.getActivity()!!)
        mediaController?.unregisterCallback(controllerCallback)
        mediaBrowser!!.disconnect()
    }

    /**
     * Create and register a MediaControllerCompat and register callback.
     * @param token The token that represents the connected MediaSession.
     */
    private fun connectController(token: MediaSessionCompat.Token) {
        // Create the MediaControllerCompat
        val context = mediaBrowserActivity.getActivity()!!
        val mediaController = MediaControllerCompat(context, token)
        MediaControllerCompat.setMediaController(context, mediaController)

        mediaController.registerCallback(controllerCallback)
        // Consumers are notified before the first readiness check, so they see the connection even
        // when the controls end up hidden.
        notifyConnected()
        if (isPlaybackReady) {
            showControls()
        } else {
            Logger.info("connectionCallback.onConnected: hiding controls because metadata is null")
            hideControls()
        }
    }


    private fun hideControls() {
        mediaBrowserActivity.disconnectMediaBrowser()
    }

    private fun notifyConnected() {
        connectionRelay.onNext(readySignal)
        mediaBrowserActivity.registerMediaCallback()
    }

    /**
     * True only with an attached controller, non-null metadata and playback state, and a state
     * other than NONE, STOPPED or ERROR. For example, STATE_PAUSED with metadata counts as ready.
     */
    private val isPlaybackReady: Boolean
        get() {
            val controller = MediaControllerCompat.getMediaController(
                    mediaBrowserActivity.getActivity()!!)
            return controller != null &&
                    controller.metadata != null &&
                    controller.playbackState != null &&
                    STATE_NONE != controller.playbackState.state &&
                    STATE_STOPPED != controller.playbackState.state &&
                    STATE_ERROR != controller.playbackState.state
        }

    private fun showControls() {
        mediaBrowserActivity.connectMediaBrowser()
    }

    companion object {
        /**
         * A single DelayedSignal sentinel is shared by every instance as the connection-ready
         * value.
         */
        private val readySignal = DelayedSignal.getSentinel()
    }
}
