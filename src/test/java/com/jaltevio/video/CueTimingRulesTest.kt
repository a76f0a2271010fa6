package com.jaltevio.video

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.event.MetadataCueEvent
import app.event.ProgressEvent
import app.event.TimeEvent
import app.event.ViewableEvent
import app.events.MetadataCueListener
import app.events.ViewableListener
import app.events2.AdEventDispatcher
import app.events2.BufferEventDispatcher
import app.events2.MetadataEventDispatcher
import app.events2.PlayerEventDispatcher
import app.events2.PlaylistEventDispatcher
import app.events2.SeekEventDispatcher2
import app.events2.SetupEventDispatcher
import app.eventtypes.BufferEventType
import app.eventtypes.MetadataEventType
import app.eventtypes.PlayerTimeEvent
import app.eventtypes.SetupEventType
import app.metadata.CueManager
import app.metadata.HlsCueScheduler
import app.metadata.ListenerRegistry
import app.player.webview.InterceptingWebViewClient
import app.setup.PlayerPageListener
import app.source.MessageSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.source.SilenceMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.SetupEvent

/** HLS cue timing: a playlist's metadata tags become cues fired at their positions. */
@RunWith(RobolectricTestRunner::class)
class CueTimingRulesTest {

    private val main = Looper.getMainLooper()
    private val handler = Handler(main)
    private val ads = AdEventDispatcher(handler)
    private val playlists = PlaylistEventDispatcher(handler)
    private val seeks = SeekEventDispatcher2(handler, playlists, ads)
    private val metadata = MetadataEventDispatcher(handler, playlists, ads)
    private val buffer = BufferEventDispatcher(handler)
    private val setup = SetupEventDispatcher(handler)
    private val cueManager = CueManager(metadata, MetadataEventDispatcher(handler, playlists, ads), buffer, setup,
        PlayerEventDispatcher(handler, playlists, ads))
    private val registry = ListenerRegistry()
    private val scheduler = HlsCueScheduler(playlists, seeks, cueManager, registry)
    private val source = object : MessageSource {}

    /** The JW core's ExoPlayer, here with just a metadata renderer, which the silence does not use: its clock moves playback on. */
    private val exo = ExoPlayer.Builder(RuntimeEnvironment.getApplication(),
        RenderersFactory { h, _, _, _, output -> arrayOf<Renderer>(MetadataRenderer(output, h.looper)) }).build()

    /** Ids of the cues the player fired, in order, and the number the cue manager posted. */
    private val fired = mutableListOf<String>()
    private var posted = 0

    private val playlist = """
        #EXTM3U
        #EXT-X-VERSION:3
        #EXT-X-TARGETDURATION:6
        #EXT-X-DATERANGE:ID="ad",CLASS="com.example.ad",START-DATE="2024-05-01T10:00:02.500Z",DURATION=3.0
        #EXT-X-DATERANGE:ID="quiz",START-DATE="2024-05-01T10:00:07.000Z",END-DATE="2024-05-01T10:00:09.000Z"
        #EXT-X-PROGRAM-DATE-TIME:2024-05-01T10:00:00.000Z
        #EXTINF:6.0,
        a.ts
        #EXT-X-PROGRAM-DATE-TIME:2024-05-01T10:00:06.000Z
        #EXTINF:6.0,
        b.ts
        #EXT-X-ENDLIST
    """.trimIndent()

    @After
    fun release() = exo.release()

    /** Moves the clock on in 10 ms steps until playback has reached [ms], delivering what falls due. */
    private fun playTo(ms: Long) {
        do {
            shadowOf(main).idleFor(Duration.ofMillis(10))
            shadowOf(exo.playbackLooper).idle()
            shadowOf(main).idle()
        } while (exo.currentPosition < ms)
    }

    private fun manifest(): HlsManifest {
        val media = HlsPlaylistParser().parse(Uri.parse("http://localhost:8080/v.m3u8"), playlist.byteInputStream()) as HlsMediaPlaylist
        return HlsManifest::class.java.getDeclaredConstructor(HlsMultivariantPlaylist::class.java, HlsMediaPlaylist::class.java)
            .apply { isAccessible = true }.newInstance(null, media)
    }

    @Test
    fun playlistCuesFireAtTheirPositionsAndAgainOnlyAfterASeek() {
        registry.listeners.add(MetadataCueListener { cue: MetadataCueEvent -> fired += cue.text })
        metadata.addListener(MetadataEventType.METADATA_CUE_PARSED, ViewableListener { _: ViewableEvent -> posted++ })
        exo.setMediaSource(SilenceMediaSource(12_000_000))
        exo.prepare()
        while (exo.playbackState != Player.STATE_READY) playTo(0)

        setup.postEvent(SetupEventType.SETUP, SetupEvent(source))
        shadowOf(main).idle()
        scheduler.player = com.longtailvideo.jwplayer.player.b(exo)
        scheduler.onAttach(source)
        scheduler.onManifest(exo.currentTimeline, manifest())

        // The cue manager holds the first program date time (start 0) until enabled, the others
        // until the buffer reaches them.
        cueManager.enable()
        shadowOf(main).idle()
        assertEquals(1, posted)
        buffer.postEvent(BufferEventType.BUFFER_CHANGE, ProgressEvent(source, 100, 12.0, 3.0))
        shadowOf(main).idle()
        assertEquals(2, posted)
        buffer.postEvent(BufferEventType.BUFFER_CHANGE, ProgressEvent(source, 100, 12.0, 8.0))
        shadowOf(main).idle()
        assertEquals(4, posted)

        // The player fires each cue at its position: a date range at its start, 2.5 s (not cut to
        // 2 s), or at its end date when it has one; a program date time where its segment starts.
        exo.play()
        playTo(2450)
        val first = listOf("2024-05-01T10:00:00.000Z")
        assertEquals(first, fired)
        playTo(2550)
        assertEquals(first + "ad", fired)

        // Played over again, the cue just fired is not repeated, unless a seek came between.
        exo.seekTo(2400)
        playTo(2600)
        assertEquals(first + "ad", fired)
        seeks.postEvent(PlayerTimeEvent.SEEKED, TimeEvent(source, 2.4))
        exo.seekTo(2400)
        playTo(2600)
        assertEquals(first + "ad" + "ad", fired)

        playTo(8900)
        assertEquals(first + "ad" + "ad" + "2024-05-01T10:00:06.000Z", fired)
        playTo(9100)
        assertEquals(first + "ad" + "ad" + "2024-05-01T10:00:06.000Z" + "quiz", fired)
    }

    @Test
    fun thePlayerPageGetsOnlyWhitelistedInterceptUrlsRunsItsPluginInsideThePlayerAndNavigatesOutside() {
        val app = RuntimeEnvironment.getApplication()
        val ready = mutableListOf<WebView>()
        val client = InterceptingWebViewClient(app, PlayerPageListener { ready += it }, "mine();")
        client.whitelistedPaths.add("js/jwplayer.js")
        val web = WebView(app)
        fun request(url: String) = client.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        })

        // An intercept URL off the whitelist is refused; one outside the intercept prefix loads as usual.
        assertEquals(403, request("https://intercept.jw/js/other.js")!!.statusCode)
        assertNull(request("https://cdn.example.com/js/other.js"))

        // Once the page has loaded, the plugin script runs bound to the player's internal API, then the setup hears of it.
        client.onPageFinished(web, "https://intercept.jw/index.html")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("playerInstance = internalPlayerApi;  mine(); "))
        assertEquals(listOf(web), ready)

        // The page never navigates itself: a link opens outside the player.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/story"))
        assertEquals(Uri.parse("https://example.com/story"), shadowOf(app).nextStartedActivity.data)
    }
}
