/*
 * Plays a video ad asset and relays player events to the component's listener. The asset decides
 * which optional views exist: a progress bar, a sound button and an endscreen. Each is added as a
 * component and later to the MediaView. Player callbacks mostly forward to listener(), while
 * PlayerControl calls drive the AdPlayer directly. The property initializers must keep their
 * order, because the endscreen uses the player built before it.
 */
package player

import android.content.Context
import android.view.View
import ad.assets.ViewThresholdTracker
import logging.Loggers
import playback.AdPlayer
import playback.AdPlayerImpl
import playback.PlayerConfig
import playback.PlayerListener
import playback.PlayerStateEvent
import tv.teads.sdk.core.AdCore
import tv.teads.sdk.core.model.VideoAsset
import tv.teads.sdk.engine.bridges.PlayerBridge
import tv.teads.sdk.renderer.MediaView
import tv.teads.sdk.utils.logger.TeadsLog
import tv.teads.sdk.utils.sumologger.SumoLogger
import tv.teads.sdk.utils.videoplayer.ProgressBar
import tv.teads.sdk.utils.videoplayer.SoundButton
import utils.runTask

internal class VideoPlayerComponent(
        videoAsset: VideoAsset,
        adCoreInput: AdCore,
        context: Context,
        loggers: Loggers
) : AdComponent(videoAsset, adCoreInput, context, loggers), PlayerListener, PlayerBridge.PlayerControl {

    /**
     * Null unless videoAsset.i().b() is true; every later use is null-safe, so without a bar the
     * progress and visibility calls do nothing.
     */
    private val progressBar: ProgressBar? = if (videoAsset.i().b()) ProgressBar(context) else null
    private val soundButton: SoundButton? = if (videoAsset.i().c().b()) SoundButton(context) else null
    /**
     * The component itself is the PlayerListener; prepare is called before load, both inside
     * runTask.
     */
    private val player: AdPlayer = AdPlayerImpl(context, PlayerConfig(videoAsset.j(), videoAsset.e(), 0f), this, true).apply {
        runTask {
            prepare()
            load()
        }
    }
    /**
     * Built only when videoAsset.i().a() is non-null. The bound player::getCurrentFrame needs
     * player to be initialized first, so keep this below it; each provide grabs the frame current
     * at that moment.
     */
    private val endscreen: EndscreenView? = videoAsset.i().a()?.let {
        EndscreenView(context,
                bitmapProvider = BitmapProviderAdapter(player::getCurrentFrame),
                settings = it,
                callbacks = AdCoreCallbacks(adCoreInput))
    }

    /**
     * The sound button is registered through a ViewThresholdTracker with
     * videoSoundVisibilityPercentage rather than directly. Components are added in sound,
     * progress, endscreen order.
     */
    init {
        val videoSoundVisibilityPercentage = videoAsset.i().c().a()
        soundButton?.let { addComponent(ViewThresholdTracker(it, videoSoundVisibilityPercentage)) }
        progressBar?.let(::addComponent)
        endscreen?.let(::addComponent)
        soundButton?.setOnClickListener(::onSoundButtonClicked)
    }

    private fun onSoundButtonClicked(@Suppress("UNUSED_PARAMETER") v: View) = togglePlayback()

    /**
     * Chooses a listener call by the player's mute state and does not touch the player itself.
     */
    private fun togglePlayback() {
        if (player.isMuted()) {
            listener().n()
        } else {
            listener().g()
        }
    }

    //region PlayerState  ----------------------------------------------------------------------------------------------

    override fun onIdle() {}

    override fun onVideoSizeChanged(width: Int, height: Int, pixelRatio: Float) {
        listener().d(width, height)
    }

    override fun onPlayerReady() {
        loggers.sumoLogger.a(SumoLogger.Companion.b.PlayerReady.a())
        listener().f(this)
    }

    override fun onFirstFrame() {
        TeadsLog.w(LOG_TAG, "playerFirstFrameIsPlayed no implementation with adCore")
    }

    override fun onBufferingEnd() {}

    override fun onStateChanged(event: PlayerStateEvent) = listener().g(event.state.code, event.state.name)

    override fun onProgress(millis: Long) {
        listener().c(millis)
    }

    override fun onSeek(millis: Long) {
        listener().b(millis)
    }

    override fun onPlay() {
        listener().a()
    }

    /**
     * Here the stop callback stops the player instead of notifying the listener.
     */
    override fun onStop() = player.stop()

    override fun onPause() {
        listener().k()
    }

    override fun onEnded() {
        listener().m()
    }

    override fun onCompleted() {
        listener().a(adParams.a())
    }

    /**
     * Only the progress bar sees time updates; onProgress is what reaches the listener.
     */
    override fun onTimeUpdate(millis: Long) {
        progressBar?.updateProgress(millis)
    }

    override fun onEnd() {
        listener().l()
    }
    //endregion

    override fun setupView(mediaView: MediaView) {
        // The player is attached before the listener is notified.
        player.attach(adView, mediaView)
        listener().e(mediaView, null)
    }

    override fun onAdPlayerViewAttached() {
        TeadsLog.w(LOG_TAG, "adPlayerViewAttached no implementation")
    }

    override fun attachToMediaView(mediaView: MediaView) {
        // super runs first; in the media view, children added later, such as the endscreen, draw
        // above earlier ones.
        super.attachToMediaView(mediaView)
        progressBar?.let(mediaView::addView)
        soundButton?.let(mediaView::addView)
        endscreen?.let(mediaView::addView)
    }

    override fun onDetach() {
        listener().j()
    }

    override fun onUnmute() {
        // The sound button's muted state is updated before the listener hears of it.
        soundButton?.setMuted(false)
        listener().i()
    }

    override fun onMute() {
        soundButton?.setMuted(true)
        listener().c()
    }

    override fun onSkip() {
        listener().b()
    }

    override fun onClick() {
        listener().f()
    }

    override fun pause() = player.pause()

    override fun play() = player.play()

    /**
     * Mute and unmute are volume changes to 0f and 1f.
     */
    override fun mute() = player.setVolume(volume = 0f)

    override fun unmute() = player.setVolume(volume = 1f)

    override fun reset() = player.reset()

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar?.show()
        } else {
            progressBar?.hide()
        }
    }

    /**
     * Forwards the endscreen's complete and close to the AdCore given to the component.
     */
    private class AdCoreCallbacks(private val adCoreInput: AdCore) : EndscreenView.Callbacks {
        override fun onComplete() {
            adCoreInput.complete()
        }

        override fun onClose() {
            adCoreInput.close()
        }
    }

    companion object {
        private const val LOG_TAG = "VideoPlayerComponent"
    }
}
