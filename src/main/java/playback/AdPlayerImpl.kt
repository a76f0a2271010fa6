/*
 * Callers build the player with prepare, then give it media with load; load, play, pause and reset
 * do nothing until prepare has run, and again after stop. The volume lives outside the player, so
 * it carries over to each rebuilt player. ExoPlayer events are translated into listener calls, and
 * a main-thread runnable reports the position while playing.
 */
package playback

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import tv.teads.sdk.renderer.MediaView

/**
 * An [AdPlayer] on ExoPlayer, drawing on a TextureView so the current frame can be read. Its
 * events go to [listener]; while playing, the position goes out every [PROGRESS_INTERVAL_MS].
 * [autoPlay] starts playback as soon as the media is ready.
 */
class AdPlayerImpl(
    private val context: Context,
    private val config: PlayerConfig,
    private val listener: PlayerListener,
    private val autoPlay: Boolean
) : AdPlayer {

    private val textureView = TextureView(context)
    private val handler = Handler(Looper.getMainLooper())
    private var exoPlayer: ExoPlayer? = null
    /**
     * Kept here so a volume set before prepare, or before a rebuild, is applied when prepare
     * builds the player.
     */
    private var volume = config.volume
    /**
     * Set by the first STATE_READY; nothing clears it, so every later READY is reported as the end
     * of buffering.
     */
    private var ready = false

    private val progress = object : Runnable {
        override fun run() {
            // With no player the runnable returns without reposting, so the loop ends after stop.
            val position = exoPlayer?.currentPosition ?: return
            listener.onProgress(position)
            listener.onTimeUpdate(position)
            // Reposts itself every 250 ms; onIsPlayingChanged removes any pending post first, so
            // only one loop runs.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    private val events = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Every state change is reported before the state-specific callback below.
            listener.onStateChanged(PlayerStateEvent(PlayerStateEvent.State.of(playbackState)))
            when (playbackState) {
                Player.STATE_IDLE -> listener.onIdle()
                Player.STATE_READY -> if (ready) listener.onBufferingEnd() else {
                    ready = true
                    listener.onPlayerReady()
                }
                Player.STATE_ENDED -> {
                    listener.onCompleted()
                    listener.onEnded()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            handler.removeCallbacks(progress)
            if (isPlaying) {
                listener.onPlay()
                handler.post(progress)
            } else if (exoPlayer?.playWhenReady == false) {
                listener.onPause()
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            // Only seeks are reported; other kinds of discontinuity are ignored.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) listener.onSeek(newPosition.positionMs)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            listener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
        }

        override fun onRenderedFirstFrame() = listener.onFirstFrame()

        // Volume 0 reports mute and any other value reports unmute, so each volume change gives
        // exactly one of them.
        override fun onVolumeChanged(volume: Float) = if (volume == 0f) listener.onMute() else listener.onUnmute()
    }

    /** Builds the ExoPlayer; on the main thread. */
    override fun prepare() {
        // Releases any earlier player so repeated prepare calls never leave two alive.
        exoPlayer?.release()
        exoPlayer = ExoPlayer.Builder(context).build().apply {
            setVideoTextureView(textureView)
            volume = this@AdPlayerImpl.volume
            addListener(events)
        }
    }

    override fun load() {
        exoPlayer?.apply {
            setMediaItem(MediaItem.Builder().setUri(config.url).setMimeType(config.mimeType).build())
            // With autoPlay false the media is prepared but waits for play().
            playWhenReady = autoPlay
            prepare()
        }
    }

    /** Shows the video in [mediaView]; a click on the ad's view is reported. */
    override fun attach(adView: ViewGroup, mediaView: MediaView) {
        (textureView.parent as? ViewGroup)?.removeView(textureView)
        // The view was first removed from any earlier parent, since a view with a parent cannot be
        // added again; index 0 draws the video beneath the media view's other children.
        mediaView.addView(textureView, 0)
        adView.setOnClickListener { listener.onClick() }
    }

    override fun play() {
        exoPlayer?.play()
    }

    override fun pause() {
        exoPlayer?.pause()
    }

    override fun stop() {
        // The pending progress post is removed before release; with exoPlayer null, later calls
        // are no-ops until prepare.
        handler.removeCallbacks(progress)
        exoPlayer?.release()
        exoPlayer = null
    }

    /** Back to the start, paused. */
    override fun reset() {
        exoPlayer?.apply {
            pause()
            // Paused first so the seek back to 0 does not resume playback; the seek reaches the
            // listener through onSeek.
            seekTo(0)
        }
    }

    override fun setVolume(volume: Float) {
        this.volume = volume
        exoPlayer?.volume = volume
    }

    /**
     * Read from the stored volume, so it answers even before prepare or after stop.
     */
    override fun isMuted(): Boolean = volume == 0f

    /**
     * The texture view has no bitmap until its surface exists; in that case a 1×1 ARGB_8888 bitmap
     * is returned.
     */
    override fun getCurrentFrame(): Bitmap =
        textureView.bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    private companion object {
        // At 250 ms the listener gets four progress and time updates per second.
        const val PROGRESS_INTERVAL_MS = 250L
    }
}
