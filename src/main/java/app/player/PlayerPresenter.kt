/*
 * Drives a PlayerView from media session events and turns user actions into transport controls on
 * the activity's MediaControllerCompat. bind stores the description to show, creates the browser
 * and shows the description's static details. connect and disconnect pass straight through to the
 * lazily built MediaConnector, whose listener updates the view. The openedFromCard flag makes that
 * listener ignore session updates until the session reports metadata for the bound media id, or
 * until the user presses play, which starts that media id. Seek and play/pause also start or stop
 * the connector's progress ticker directly.
 */
package app.player

import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.text.format.DateUtils
import app.analytics2.SessionAnalytics
import logging.Logger
import artwork.ArtworkUrlResolver as ImageUrlProcessor
import java.text.DateFormat
import java.util.Date

class PlayerPresenter(
    private val view: PlayerView,
    private val imageUrlProcessor: ImageUrlProcessor,
    private val errorMapper: PlaybackErrorFormatter,
    private val analytics: SessionAnalytics
) {

    private var currentDescription: MediaDescriptionCompat? = null
    /**
     * Built on first use, so the host activity is only read when bind or another connector call
     * first runs.
     */
    private val connector: MediaConnector by lazy { MediaConnector(view.hostActivity(), callback) }
    private var openedFromCard = false
    private val dateFormat: DateFormat = DateFormat.getDateInstance()

    private val callback: MediaConnector.PlaybackListener = object : MediaConnector.PlaybackListener {

        // True when the metadata belongs to the description passed to bind()
        private fun isCurrentDescription(metadata: MediaMetadataCompat): Boolean {
            return currentDescription != null &&
                    currentDescription!!.mediaId != null &&
                    metadata.description?.mediaId == currentDescription!!.mediaId
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata ?: return

            // Metadata for the bound media clears card mode, so this update and later ones reach
            // the view.
            if (isCurrentDescription(metadata)) {
                openedFromCard = false
                view.setControlsEnabled(false)
            }
            if (openedFromCard) {
                Logger.log("#onMetadataChanged: Opened from card, doing nothing")
                return
            }

            // Duration is in milliseconds but formatElapsedTime takes seconds. For example, 125000
            // ms becomes 125 s and is shown as 02:05.
            val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
            val durationText = DateUtils.formatElapsedTime(duration / 1000L)
            // A missing key yields 0, which formats as the epoch date.
            val timestamp = metadata.getLong("__TIMESTAMP__")
            val date = dateFormat.format(Date(timestamp))
            val description = metadata.description
            view.showDetails(description.title, description.description, date)
            view.showArt(processImageUrl(description), description.iconBitmap)
            view.showDuration(duration, durationText)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            Logger.log("#onStateChanged: %s", state!!.state)
            if (openedFromCard) {
                Logger.log("#onStateChanged: Opened from card, doing nothing")
                return
            }
            when (state.state) {
                PlaybackStateCompat.STATE_NONE,
                PlaybackStateCompat.STATE_STOPPED -> view.showStopped()
                PlaybackStateCompat.STATE_PLAYING -> view.showPlaying()
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_CONNECTING -> view.showBuffering()
                PlaybackStateCompat.STATE_PAUSED -> view.showPaused()
                PlaybackStateCompat.STATE_ERROR -> view.showError(errorMapper.getErrorMessage(state))
                else -> Logger.log("Unhandled state %s", state.state)
            }
            val capabilities = state.actions
            // Each skip button is enabled only when its bit is set in the actions bitmask.
            view.setSkipNextEnabled(capabilities and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L)
            view.setSkipPreviousEnabled(capabilities and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L)
        }

        override fun onProgressChanged(progress: Int) {
            if (openedFromCard) {
                Logger.log("#onProgressChanged: Opened from card, doing nothing")
                return
            }
            view.showProgress(progress)
        }

    }

    private fun processImageUrl(description: MediaDescriptionCompat): String {
        // A null or empty icon URI gives an empty string without calling the resolver.
        val imageUri = description.iconUri?.toString() ?: ""
        return if (!TextUtils.isEmpty(imageUri)) imageUrlProcessor.resolve(imageUri) else ""
    }

    fun bind(mediaDescription: MediaDescriptionCompat, fromCard: Boolean) {
        currentDescription = mediaDescription
        openedFromCard = fromCard
        connector.createBrowser()
        analytics.onSessionStart()
        // The date is null here because a description carries no timestamp. onMetadataChanged
        // fills it in later.
        view.showDetails(mediaDescription.title, mediaDescription.description, null)
        view.showArt(processImageUrl(mediaDescription), mediaDescription.iconBitmap)
        // The enabled value follows fromCard. Metadata for the bound media later sets it to false.
        view.setControlsEnabled(openedFromCard)
    }

    fun release() {
        connector.release()
    }

    fun onPlayOrPause() {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity())
        // Without a controller on the activity nothing can be sent, so the view is told there is
        // no session.
        if (controller == null) {
            view.showNoSession()
            return
        }
        // In card mode the first press starts the bound media by id instead of toggling the
        // current session. It also clears the flag so that later updates reach the view.
        if (openedFromCard) {
            Logger.log("#onPlayOrPause: Opened from card, play from media id")
            openedFromCard = false
            controller.transportControls.playFromMediaId(currentDescription!!.mediaId, Bundle.EMPTY)
            view.setControlsEnabled(false)
            return
        }
        val state = controller.playbackState
        if (state != null) {
            val controls = controller.transportControls
            when (state.state) {
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_STOPPED -> {
                    controls.play()
                    // The ticker also follows notifyPlaybackState. Starting or stopping it here
                    // does not wait for the session's state callback.
                    connector.startProgressTicker()
                }
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING -> {
                    controls.pause()
                    connector.stopProgressTicker()
                }
                else -> Logger.log("onClick with state %s", state.state)
            }
        }
    }

    fun onRewindClicked() {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity()) ?: return
        var seekPos =
            controller.playbackState.position - 10000L
        // Rewinds 10 seconds, clamped at zero. For example, a position of 4000 ms gives -6000, so
        // the seek goes to 0.
        if (seekPos < 0) {
            seekPos = 0
        }
        controller.transportControls.seekTo(seekPos)
    }

    fun stopProgressUpdates() = connector.stopProgressTicker()

    fun onSeek(progress: Int) {
        MediaControllerCompat.getMediaController(view.hostActivity())?.transportControls?.seekTo(
            progress.toLong()
        )
        // startProgressTicker cancels any running task first, so this restarts the ticks after the
        // seek.
        connector.startProgressTicker()
    }

    fun onFastForwardClicked() {
        val controller = MediaControllerCompat.getMediaController(view.hostActivity()) ?: return
        // Seeks 10 seconds forward from the session's last reported position.
        controller.transportControls.seekTo(
            controller.playbackState.position + 10000L
        )
    }

    fun onSkipToPreviousClicked() {
        MediaControllerCompat.getMediaController(view.hostActivity())?.transportControls?.skipToPrevious()
    }

    fun onSkipToNextClicked() {
        MediaControllerCompat.getMediaController(view.hostActivity())?.transportControls?.skipToNext()
    }

    fun connect() = connector.connect()

    fun disconnect() = connector.disconnect()
}
