/*
 * Connects an activity to a media browser service, installs a MediaControllerCompat on that
 * activity once connected, and passes metadata, playback-state and position updates to a
 * PlaybackListener. createBrowser must run before connect, because connect and disconnect do
 * nothing while the browser is null. The controller callbacks and the ticker both feed
 * notifyPlaybackState and reportProgress, which share the last seen playbackState. The ticker runs
 * on a single scheduled thread but posts each tick to the main looper, so reportProgress and its
 * listener call run on the main thread. After release the executor is shut down, and
 * startProgressTicker no longer schedules anything.
 */
package app.player

import android.app.Activity
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jaltevio.podcast.service.PodcastsService
import logging.Logger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class MediaConnector(private val activity: Activity, private val callback: PlaybackListener) {

    private var browser: MediaBrowserCompat? = null
    private val handler = Handler(Looper.getMainLooper())
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Last state received. reportProgress projects the position from it and returns early while it
     * is still null, so no progress is reported before the first non-null state arrives.
     */
    private var playbackState: PlaybackStateCompat? = null
    private var progressTask: ScheduledFuture<*>? = null
    private val progressRunnable: Runnable = Runnable {
        reportProgress()
    }
    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            notifyMetadata(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.log(
                "onPlaybackstate changed %s", state
            )
            notifyPlaybackState(state)
        }
    }

    private val browserCallback = object : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            Logger.log("onConnected")
            try {
                // browser is non-null here because this callback only fires after connect() on a
                // browser built by createBrowser.
                val token: MediaSessionCompat.Token = browser!!.sessionToken

                MediaControllerCompat(activity, token).let {
                    MediaControllerCompat.setMediaController(activity, it)
                    it.registerCallback(controllerCallback)
                    val state = it.playbackState
                    val metadata = it.metadata
                    // The listener gets updates here only when the session already has metadata.
                    // Without metadata the controller is still registered, and later changes
                    // arrive through controllerCallback.
                    if (metadata != null) {
                        notifyMetadata(metadata)
                        // This must run before reportProgress, because it stores the playbackState
                        // field that reportProgress reads.
                        notifyPlaybackState(state)
                        reportProgress()
                        if (state != null) {
                            when (state.state) {
                                PlaybackStateCompat.STATE_PLAYING,
                                PlaybackStateCompat.STATE_BUFFERING -> startProgressTicker()
                            }
                        }
                    }
                }
            } catch (e: RemoteException) {
                Logger.error(
                    e, "could not connect media controller"
                )
            }
        }
    }

    private fun notifyMetadata(metadata: MediaMetadataCompat?) {
        metadata ?: return
        callback.onMetadataChanged(metadata)
    }

    private fun notifyPlaybackState(state: PlaybackStateCompat?) {
        state ?: return
        playbackState = state
        // PLAYING restarts the ticker, and every other state listed here stops it. Unlisted states
        // such as ERROR are only logged and leave the ticker as it was.
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> startProgressTicker()
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_BUFFERING -> stopProgressTicker()
            PlaybackStateCompat.STATE_STOPPED -> stopProgressTicker()
            PlaybackStateCompat.STATE_NONE -> stopProgressTicker()
            PlaybackStateCompat.STATE_CONNECTING -> stopProgressTicker()
            else -> Logger.log("Unhandled state %s", state.state)
        }
        callback.onPlaybackStateChanged(state)
    }

    private fun reportProgress() {
        val state = playbackState ?: return
        var currentPosition = state.position
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, estimate the position from the time elapsed since the last
            // update and the playback speed.
            val timeDelta = (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime).toInt()
            currentPosition += (timeDelta * state.playbackSpeed).toLong()
        }
        callback.onProgressChanged(currentPosition.toInt())
    }

    fun createBrowser() {
        browser = MediaBrowserCompat(
            activity, ComponentName(activity, PodcastsService::class.java), browserCallback, null
        )
    }

    fun release() {
        stopProgressTicker()
        executor.shutdown()
    }

    fun startProgressTicker() {
        // Cancelling any existing task first means repeated calls leave a single periodic task
        // instead of stacking several.
        stopProgressTicker()
        if (!executor.isShutdown) {
            // The first tick comes after 100 ms, then one every 1000 ms. The handler moves each
            // reportProgress call onto the main thread.
            progressTask = executor.scheduleAtFixedRate({
                handler.post(
                    progressRunnable
                )
            }, 100, 1000, TimeUnit.MILLISECONDS)
        }
    }

    fun connect() {
        browser?.connect()
    }

    fun disconnect() {
        browser?.disconnect()
        // Unregisters from whichever controller is currently set on the activity.
        MediaControllerCompat.getMediaController(activity)?.unregisterCallback(controllerCallback)
    }

    fun stopProgressTicker() {
        // cancel(false) lets a tick that is already running finish. progressTask keeps the
        // cancelled future, and cancelling it again has no effect.
        progressTask?.cancel(false)
    }

    interface PlaybackListener {
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onProgressChanged(progress: Int)
    }

    companion object
}
