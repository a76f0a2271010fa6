/*
 * The web player reports events as a name and a JSON string. onPlayerEvent matches each name
 * against the player and fullscreen event types, parses the payload and posts it to the matching
 * dispatcher. Every dispatcher shares one handler on the main looper. onCreate must read the
 * intent first, register the listeners, then hand the player its playlist, and only then obtain
 * the view model from a factory fed by a Hilt entry point. createIntent and readInput mirror each
 * other through the same extra keys, so a key added to one must be added to the other.
 */
package com.jaltevio.video.jwplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics2.CommentAnalytics
import app.event.CompleteEvent
import app.event.ConfigEvent
import app.event.ErrorEvent
import app.event.FullscreenEvent
import app.event.ReadyEvent
import app.event.parser.FullscreenEventParser
import app.event.parser.PlaybackEventParser
import app.events.ConfigListener
import app.events.FullscreenEventListener
import app.events.FullscreenListener
import app.events.PlaylistListener
import app.events.PresenterLifecycle
import app.events2.AdEventDispatcher
import app.events2.FullscreenEventDispatcher
import app.events2.PlayerEventDispatcher
import app.events2.PlaylistEventDispatcher
import app.events2.SetupEventDispatcher
import app.eventtypes.PlayerEvent
import app.player2.PlayerStateTracker
import app.flavor.FlavorConfig
import app.rx.SchedulerProvider
import com.jaltevio.ayrshirelive.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.pub.view.JWPlayerView
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject

/**
 * Full-screen JW Player for an article video. The intent built by createIntent carries the
 * article, its topic, the video content and the time the article was opened; the activity reads
 * them back into input and hosts the player view, set up with the video. The events the player reports are parsed and
 * dispatched on the main thread to the player state tracker, to the view model, which tracks the
 * video's analytics (load when the screen opens, start, play, error, complete), and to the screen,
 * which follows the player's fullscreen state.
 */
class JwPlayerActivity : ComponentActivity() {

    /**
     * What the player was opened with, as read from the intent in onCreate.
     */
    lateinit var input: Input
        /**
         * Assigned only in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        private set

    lateinit var viewModel: JwPlayerViewModel
        private set

    lateinit var stateTracker: PlayerStateTracker
        private set

    /**
     * One main-looper handler is shared by every dispatcher, including the setup dispatcher made
     * in onCreate.
     */
    private val eventHandler = Handler(Looper.getMainLooper())
    private val playlistEvents = PlaylistEventDispatcher(eventHandler)
    private val adEvents = AdEventDispatcher(eventHandler)
    private val playerEvents = PlayerEventDispatcher(eventHandler, playlistEvents, adEvents)
    private val fullscreenEvents = FullscreenEventDispatcher(eventHandler)
    private val playbackParser = PlaybackEventParser()
    private val fullscreenParser = FullscreenEventParser()

    /**
     * One object implements all four listener interfaces, so the same instance can be registered
     * under each of the four player event types in onCreate. It calls viewModel, which is assigned
     * later in onCreate.
     */
    private val analyticsListener = object : PlaylistListener, PresenterLifecycle, ConfigListener, FullscreenListener {
        override fun onReady(readyEvent: ReadyEvent) { viewModel.notifyStart() }
        override fun onConfig(configEvent: ConfigEvent) { viewModel.notifyPlay() }
        override fun onError(errorEvent: ErrorEvent) { viewModel.notifyError(errorEvent) }
        override fun onComplete(completeEvent: CompleteEvent) { viewModel.notifyComplete() }
    }

    /**
     * FLAG_FULLSCREEN hides the status bar while the player is fullscreen; clearing the flag shows
     * it again.
     */
    private val fullscreenListener = FullscreenEventListener { event: FullscreenEvent ->
        if (event.isFullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read first, because the playlist item and startVideo below use it. readInput throws
        // NullPointerException if the article or content extra is missing.
        input = readInput(intent)
        // The fixed id matters because the framework saves and restores view state only for views
        // that have an id.
        val playerView = JWPlayerView(this).apply { id = R.id.jw_playerview }
        setContentView(playerView)
        stateTracker = PlayerStateTracker(SetupEventDispatcher(eventHandler), playerEvents, playlistEvents, adEvents)
        // The listeners are added before the web listener and the setup call below.
        playerEvents.addListener(PlayerEvent.FIRST_FRAME, analyticsListener)
        playerEvents.addListener(PlayerEvent.PLAY, analyticsListener)
        playerEvents.addListener(PlayerEvent.ERROR, analyticsListener)
        playerEvents.addListener(PlayerEvent.COMPLETE, analyticsListener)
        fullscreenEvents.addListener(app.eventtypes.FullscreenEvent.FULLSCREEN, fullscreenListener)
        playerView.player.setWebEventListener(::onPlayerEvent)
        // The id and title may be null when the intent lacked them.
        val item = PlaylistItem.Builder().mediaId(input.video.id).title(input.video.title).build()
        playerView.player.setup(PlayerConfig.Builder().playlist(listOf(item)).build())
        // The three dependencies come from the application-level component.
        val dependencies = EntryPointAccessors.fromApplication(applicationContext, JwPlayerDependencies::class.java)
        // The factory runs only when the provider holds no JwPlayerViewModel for this activity.
        // After recreation the stored instance is returned and the factory is not used.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                JwPlayerViewModel(dependencies.analyticsRepository, dependencies.schedulerProvider) as T
        })[JwPlayerViewModel::class.java]
        // Assigned again on every onCreate, including after recreation.
        viewModel.flavorConfig = dependencies.analyticsTracker
        // A recreated screen keeps its view model, and the load was tracked when it first opened.
        if (savedInstanceState == null) {
            viewModel.startVideo(input)
        }
    }

    /** An event the web player reports by its JS name ("firstFrame" is FIRST_FRAME). */
    private fun onPlayerEvent(name: String, json: String) {
        // Malformed JSON throws JSONException, and this method does not catch it.
        val data = JSONObject(json)
        // Underscores are dropped and case is ignored, so COMPLETE matches "complete". A name that
        // matches no type is ignored, and a null parse result posts nothing. A name that matches
        // both families is posted to both.
        PlayerEvent.values().firstOrNull { it.name.replace("_", "").equals(name, ignoreCase = true) }?.let { type ->
            playbackParser.parse(type, data)?.let { playerEvents.postEvent(type, it) }
        }
        app.eventtypes.FullscreenEvent.values().firstOrNull { it.name.equals(name, ignoreCase = true) }?.let { type ->
            fullscreenParser.parse(type, data)?.let { fullscreenEvents.postEvent(type, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is marked active only between onResume and onPause; onPause clears the
        // flag before super.onPause runs.
        viewModel.isActive = true
    }

    override fun onPause() {
        viewModel.isActive = false
        super.onPause()
    }

    data class Input(
        val articleUi: ArticleUi,
        val topicName: Topic?,
        val content: Content,
        val startTime: Long,
        val video: Video,
        val page: Page,
        val topic: TopicInfo?
    ) {
        /** The article's video block; tags are the article's tag names. Duration in seconds. */
        data class Video(val id: String?, val title: String?, val duration: Int, val tags: List<String>)

        /** The app the video plays in and the article's section. */
        data class Page(val appId: String, val sectionName: String?, val versionCode: Int)

        /** The article's topic and the ad unit of its videos. */
        data class TopicInfo(val name: String, val ads: Ads?)

        data class Ads(val adUnit: String)
    }

    /**
     * Read through EntryPointAccessors in onCreate.
     */
    interface JwPlayerDependencies {
        val analyticsTracker: FlavorConfig
        val analyticsRepository: CommentAnalytics
        val schedulerProvider: SchedulerProvider
    }

    companion object {
        private const val EXTRA_ARTICLE = "jw_article"
        private const val EXTRA_TOPIC = "jw_topic"
        private const val EXTRA_CONTENT = "jw_content"
        private const val EXTRA_START_TIME = "jw_start_time"
        private const val EXTRA_VIDEO_ID = "jw_video_id"
        private const val EXTRA_VIDEO_TITLE = "jw_video_title"
        private const val EXTRA_VIDEO_DURATION = "jw_video_duration"
        private const val EXTRA_VIDEO_TAGS = "jw_video_tags"
        private const val EXTRA_APP_ID = "jw_app_id"
        private const val EXTRA_SECTION_NAME = "jw_section_name"
        private const val EXTRA_VERSION_CODE = "jw_version_code"
        private const val EXTRA_TOPIC_NAME = "jw_topic_name"
        private const val EXTRA_AD_UNIT = "jw_ad_unit"

        /**
         * The tags are copied into an ArrayList, the type putStringArrayListExtra needs. A missing
         * topic or ad unit is stored as a null extra, which readInput reads back as null.
         */
        fun createIntent(context: Context, input: Input): Intent =
            Intent(context, JwPlayerActivity::class.java)
                .putExtra(EXTRA_ARTICLE, input.articleUi)
                .putExtra(EXTRA_TOPIC, input.topicName)
                .putExtra(EXTRA_CONTENT, input.content)
                .putExtra(EXTRA_START_TIME, input.startTime)
                .putExtra(EXTRA_VIDEO_ID, input.video.id)
                .putExtra(EXTRA_VIDEO_TITLE, input.video.title)
                .putExtra(EXTRA_VIDEO_DURATION, input.video.duration)
                .putStringArrayListExtra(EXTRA_VIDEO_TAGS, ArrayList(input.video.tags))
                .putExtra(EXTRA_APP_ID, input.page.appId)
                .putExtra(EXTRA_SECTION_NAME, input.page.sectionName)
                .putExtra(EXTRA_VERSION_CODE, input.page.versionCode)
                .putExtra(EXTRA_TOPIC_NAME, input.topic?.name)
                .putExtra(EXTRA_AD_UNIT, input.topic?.ads?.adUnit)

        /**
         * Defaults when an extra is absent: start time, duration and version code become 0, tags
         * an empty list, and the app id an empty string. TopicInfo is built only when a topic name
         * is present, and Ads only when an ad unit is present. For example, a topic name "News"
         * with no ad unit gives TopicInfo("News", null). Annotated because
         * getParcelableExtra(String) is deprecated from API 33.
         */
        @Suppress("DEPRECATION")
        private fun readInput(intent: Intent) = Input(
            articleUi = intent.getParcelableExtra(EXTRA_ARTICLE)!!,
            topicName = intent.getParcelableExtra(EXTRA_TOPIC),
            content = intent.getParcelableExtra(EXTRA_CONTENT)!!,
            startTime = intent.getLongExtra(EXTRA_START_TIME, 0L),
            video = Input.Video(
                id = intent.getStringExtra(EXTRA_VIDEO_ID),
                title = intent.getStringExtra(EXTRA_VIDEO_TITLE),
                duration = intent.getIntExtra(EXTRA_VIDEO_DURATION, 0),
                tags = intent.getStringArrayListExtra(EXTRA_VIDEO_TAGS).orEmpty()
            ),
            page = Input.Page(
                appId = intent.getStringExtra(EXTRA_APP_ID).orEmpty(),
                sectionName = intent.getStringExtra(EXTRA_SECTION_NAME),
                versionCode = intent.getIntExtra(EXTRA_VERSION_CODE, 0)
            ),
            topic = intent.getStringExtra(EXTRA_TOPIC_NAME)?.let { name ->
                Input.TopicInfo(name, intent.getStringExtra(EXTRA_AD_UNIT)?.let { Input.Ads(it) })
            }
        )
    }
}
