/*
 * Drives the YouTube player inside YoutubeActivity and reports player events to CommentAnalytics.
 * attachPlayer reads the intent extras into the video id, the seek time and a UserAgent record,
 * then initializes the player with this object as listener. On success the player goes fullscreen,
 * loads the video and registers the listeners. Their callbacks each forward the shared record to
 * one analytics method, and detachPlayer releases the player.
 */
package app.youtube

import android.os.Bundle

import app.analytics2.CommentAnalytics

import app.useragent.UserAgent

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.jaltevio.video.youtube.YoutubeActivity

import dagger.hilt.android.EntryPointAccessors

import app.flavor.FlavorConfig

class YoutubePlayerPresenter(private val view: YoutubeActivity) : YouTubePlayer.OnInitializedListener {

    /**
     * Both lateinit fields are assigned only in initAnalytics, which runs only when the intent has
     * extras. Without extras, any tracking callback throws UninitializedPropertyAccessException.
     */
    private lateinit var videoAnalyticsData: UserAgent
    private lateinit var analyticsRepository: CommentAnalytics
    private var videoId: String? = null
    /**
     * Read with getInt, so a missing extra gives 0 and playback starts from the beginning.
     */
    private var seekTime: Int = 0
    private var youTubePlayer: YouTubePlayer? = null

    private val playerStateListener = object : YouTubePlayer.PlayerStateChangeListener {
        override fun onLoading() {
            // No op
        }

        override fun onLoaded(videoId: String) {
            youTubePlayer?.let { updateDuration(it.durationMillis) }
            trackVideoLoaded()
        }

        override fun onAdStarted() {
            trackAdStarted()
        }

        override fun onVideoStarted() {
            trackVideoStarted()
        }

        override fun onVideoEnded() {
            trackVideoEnded()
        }

        override fun onError(errorReason: YouTubePlayer.ErrorReason) {
            trackError(errorReason.name)
        }
    }

    /**
     * Entering fullscreen is ignored. Leaving it logs an event and then calls onBackPressed on the
     * activity.
     */
    private val fullscreenListener = YouTubePlayer.OnFullscreenListener { isFullscreen ->
        if (!isFullscreen) {
            analyticsRepository.onCommentLiked(videoAnalyticsData)
            view.onBackPressed()
        }
    }

    private fun readIntentExtras(bundle: Bundle) {
        videoId = bundle.getString("youtube_video_id")
        seekTime = bundle.getInt("youtube_video_seek_time")
    }

    private fun resolveAnalyticsTracker(): FlavorConfig {
        // Looked up from the application-level Hilt component via YoutubeDependencies.
        // initAnalytics performs the same lookup for the repository.
        return EntryPointAccessors.fromApplication(view.applicationContext, YoutubeDependencies::class.java).analyticsTracker
    }

    private fun initPlayer(playerView: YouTubePlayerView, youtubeDevKey: String) {
        playerView.initialize(youtubeDevKey, this)
    }

    private fun releasePlayer() {
        youTubePlayer?.release()
    }

    private fun updateDuration(durationMillis: Int) {
        // Converts milliseconds to whole seconds by integer division, so 125400 becomes 125, and a
        // zero duration stays 0.
        videoAnalyticsData.versionCode = if (durationMillis != 0) durationMillis / 1000 else 0
    }

    private fun initAnalytics(bundle: Bundle) {
        // The publisher name from the flavor config seeds the record. The video title is stored in
        // appId, and version is fixed to "youtube".
        videoAnalyticsData = UserAgent(resolveAnalyticsTracker().getPublisherName())
        with (videoAnalyticsData) {
            articleShortId = bundle.getString("article_short_id")
            articleHeadline = bundle.getString("article_headline")
            appId = bundle.getString("video_title")
            orderInParent = bundle.getInt("order_in_parent")
            topicName = bundle.getString("topic_name")
            version = "youtube"
            authors = bundle.getString("authors")
            tagsList = bundle.getString("tags_list")
        }
        analyticsRepository = EntryPointAccessors.fromApplication(view.applicationContext, YoutubeDependencies::class.java).analyticsRepository
        trackVideoOpened()
    }

    private fun trackAdStarted() {
        analyticsRepository.onCommentShared(videoAnalyticsData)
    }

    private fun trackVideoEnded() {
        analyticsRepository.onCommentLiked(videoAnalyticsData)
    }

    private fun trackVideoStarted() {
        analyticsRepository.onCommentOpen(videoAnalyticsData)
    }

    private fun trackError(error: String) {
        analyticsRepository.onCommentReported(videoAnalyticsData, error)
    }

    private fun trackVideoOpened() {
        analyticsRepository.onCommentDeleted(videoAnalyticsData)
    }

    private fun trackVideoLoaded() {
        analyticsRepository.onCommentPosted(videoAnalyticsData)
    }

    /**
     * Extras are read before initialization starts, so videoId and seekTime are set by the time
     * onInitializationSuccess loads the video.
     */
    fun attachPlayer(playerView: YouTubePlayerView, youtubeDevKey: String) {
        view.intent.extras?.let {
            readIntentExtras(it)
            initAnalytics(it)
        }
        initPlayer(playerView, youtubeDevKey)
    }

    fun detachPlayer() {
        releasePlayer()
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
        youTubePlayer = player
        with (player) {
            setFullscreen(true)
            setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
            setFullscreenControlFlags(10)
            loadVideo(videoId, seekTime)
            setOnFullscreenListener(fullscreenListener)
            setPlayerStateChangeListener(playerStateListener)
            // The duration may still be 0 right after loadVideo, and onLoaded updates it again
            // once the video has loaded.
            updateDuration(durationMillis)
        }
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
        // Initialization failures share the error event with playback errors and are tagged with
        // the result name.
        trackError(result.name)
    }

    /**
     * Entry point interface resolved through EntryPointAccessors to reach the flavor config and
     * the analytics repository.
     */
    interface YoutubeDependencies {
        val analyticsTracker: FlavorConfig
        val analyticsRepository: CommentAnalytics
    }
}
