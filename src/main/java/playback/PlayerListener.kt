/*
 * Callback interface through which an ad player reports lifecycle, size, position and user
 * actions; an implementer must override all nineteen methods, since none has a body.
 */
package playback

/** Told what an ad player does. */
interface PlayerListener {
    fun onIdle()
    fun onVideoSizeChanged(width: Int, height: Int, pixelRatio: Float)
    fun onPlayerReady()
    fun onFirstFrame()
    fun onBufferingEnd()
    /**
     * The event's state comes from ExoPlayer codes 1 to 4 through PlayerStateEvent.State.of.
     */
    fun onStateChanged(event: PlayerStateEvent)
    fun onProgress(millis: Long)
    fun onSeek(millis: Long)
    fun onPlay()
    fun onStop()
    fun onPause()
    fun onEnded()
    fun onCompleted()
    fun onTimeUpdate(millis: Long)
    fun onEnd()
    fun onUnmute()
    fun onMute()
    fun onSkip()
    fun onClick()
}
