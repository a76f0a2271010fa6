package com.jaltevio.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.captions.CaptionKind
import app.cue.Cue
import app.event.CompleteEvent
import app.event.ItemSelectedEvent
import app.event.PlaylistItemEvent
import app.event.PlaylistLoadedEvent
import app.event.SeekEvent
import app.event.SeekEvent2
import app.event.AudioTracksEvent
import app.event.BufferEvent
import app.event.CaptionsEvent
import app.event.LevelsChangedEvent
import app.event.PlaylistIndexEvent
import app.event.parser.PlaybackEventParser
import app.fennemex.PlaylistItemController
import app.events2.AdEventDispatcher
import app.events2.AudioEventDispatcher
import app.events2.CaptionEventDispatcher
import app.events2.QualityEventDispatcher
import app.events2.CastEventDispatcher
import app.events2.ControlsEventDispatcher
import app.events2.FullscreenEventDispatcher
import app.events2.PlayerEventDispatcher
import app.events2.PlaylistEventDispatcher
import app.events2.SeekEventDispatcher2
import app.events2.SetupEventDispatcher
import app.events2.ViewableEventDispatcher
import app.eventtypes.AudioEventType
import app.eventtypes.CaptionEventType
import app.eventtypes.PlayerEvent
import app.eventtypes.QualityEvent
import app.eventtypes.PlayerTimeEvent
import app.eventtypes.PlaylistEvent
import app.eventtypes.SetupEventType
import app.player.provider.ConfigProvider
import app.player.provider.JsExecutor
import app.player.ui.AudioTrackSettings
import app.player.ui.CaptionsSettings
import app.player.ui.ControlsViewModel3
import app.player.ui.MetadataViewModel
import app.player.ui.QualitySettings
import app.player.ui.NextUpViewModel
import app.player.ui.PlaybackSettingsSubmenu
import app.player.ui.PlaylistViewModel
import app.player.ui.UpNextController
import app.playlist.PlaylistHolder
import app.script.ScriptCallback
import app.thumbnails.ThumbnailManager
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.configuration.RelatedConfig
import com.jwplayer.pub.api.media.adaptive.QualityLevel
import com.jwplayer.pub.api.media.audio.AudioTrack
import com.jwplayer.pub.api.media.captions.Caption
import com.jwplayer.pub.api.media.playlists.PlaylistItem
import com.jwplayer.ui.UiVisibilityController
import com.longtailvideo.jwplayer.core.c_2
import java.util.concurrent.TimeUnit
import labels.LabelProvider
import menu.CastController
import menu.MenuContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.AutoplayPolicy
import player.PlaybackState
import playlist.PlaylistState
import related.RelatedFeedController
import player.Player as EventPlayer

/** The rules the JW controls' view models hold between the player and its menus. */
@RunWith(RobolectricTestRunner::class)
class ControlsViewModelRulesTest {

    /**
     * Bound to the main looper, so events posted through it wait in that looper's queue until the
     * test idles it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val playlistEvents = PlaylistEventDispatcher(handler)
    private val adEvents = AdEventDispatcher(handler)
    /**
     * The player and time dispatchers are also given the playlist and ad dispatchers, and the
     * tests share these same instances across every model they build.
     */
    private val playerEvents = PlayerEventDispatcher(handler, playlistEvents, adEvents)
    private val timeEvents = SeekEventDispatcher2(handler, playlistEvents, adEvents)
    private val controlsEvents = ControlsEventDispatcher(handler)
    private val player = JWPlayer()
    /**
     * Every web event the player raises, as its name paired with its JSON text, in the order
     * raised; tests assert on the names and read values such as a seek offset from the JSON.
     */
    private val reported = mutableListOf<Pair<String, String>>()
    /** The scripts that the player's web view is given to run, in order. */
    private val scripts = mutableListOf<String>()
    /**
     * Records each script in scripts instead of running it and never invokes the callbacks, so a
     * test can check exactly which call a model asked the web view to make.
     */
    private val webView = object : JsExecutor() {
        override fun execute(js: String, wrapInPlayerInstance: Boolean, logOutput: Boolean, vararg callbacks: ScriptCallback) {
            scripts += js
        }
    }

    /**
     * Runs once per test instance, before any test method, so every player event in a test passes
     * through this listener.
     */
    init {
        // The player's reports reach the playback dispatcher as JwPlayerActivity passes them on.
        val parser = PlaybackEventParser()
        // Every event is recorded first, whether or not it maps to a PlayerEvent, so reported also
        // holds names such as firstFrame that nothing else in the test handles.
        player.setWebEventListener { name, json ->
            reported += name to json
            // An enum name matches once its underscores are dropped and case is ignored:
            // playlistItem matches PLAYLIST_ITEM through PLAYLISTITEM. When no type matches or the
            // parser returns null, nothing is posted.
            PlayerEvent.values().firstOrNull { it.name.replace("_", "").equals(name, ignoreCase = true) }?.let { type ->
                parser.parse(type, JSONObject(json))?.let { playerEvents.postEvent(type, it) }
            }
        }
    }

    /**
     * Runs every task already due on the main looper without moving its clock; delayed tasks such
     * as countdown ticks need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun playbackRateSubmenuOffersTheConfiguredRatesAndSetsTheChosenOne() {
        // Counts restartHideTimer calls, showing how many times the submenu asked the controls to
        // schedule hiding again.
        var hideQueued = 0
        val menuContext = object : MenuContext {
            override fun cancelHideTimer() {}
            override fun restartHideTimer() { hideQueued++ }
        }
        // The third argument supplies the rates; the test expects them as strings in the same
        // order, with 1.0 selected at first.
        val config = PlayerConfig(false, "uniform", doubleArrayOf(0.5, 1.0, 1.5, 2.0))
        val submenu = PlaybackSettingsSubmenu(c_2(player, config), playerEvents, playlistEvents, timeEvents,
            controlsEvents, menuContext)
        // The items, the selection and visibility are already set when onAttach returns, with no
        // idle, as the asserts that follow it show.
        submenu.onAttach(config)
        assertEquals(listOf("0.5", "1.0", "1.5", "2.0"), submenu.getItems().value)
        assertEquals("1.0", submenu.getSelection().value)
        assertEquals(true, submenu.getVisible().value)

        // A choice sets the player's rate; the rate the player then reports is the selection.
        submenu.setPlaybackRate("1.5")
        // The rate reaches the player at once, but the selection follows the player's own report,
        // which the dispatcher delivers only during this idle.
        idle()
        assertEquals(1.5, player.playbackRate, 0.0)
        assertEquals("1.5", submenu.getSelection().value)
        // Exactly one restart for the one choice of 1.5.
        assertEquals(1, hideQueued)
        // No choice leaves the rate as it was.
        submenu.setPlaybackRate(null)
        assertEquals(1.5, player.playbackRate, 0.0)
        assertEquals("1.5", submenu.getSelection().value)

        // A stream without a duration (live) hides the menu; a known duration shows it again.
        timeEvents.postEvent(PlayerTimeEvent.TIME, SeekEvent2(source, 3.0, -1.0))
        // A duration of -1.0 marks the stream as having no known length; the 60.0 in the next
        // event is enough to show the menu again.
        idle()
        assertEquals(false, submenu.getVisible().value)
        timeEvents.postEvent(PlayerTimeEvent.TIME, SeekEvent2(source, 4.0, 60.0))
        idle()
        assertEquals(true, submenu.getVisible().value)

        // Detached, the player's rate changes no longer reach it.
        submenu.onDetach()
        // Set directly on the player rather than through the submenu; after onDetach the selection
        // stays at 1.5 instead of becoming 2.0.
        player.setPlaybackRate(2.0)
        idle()
        assertEquals("1.5", submenu.getSelection().value)

        // Without configured rates there is no menu.
        val none = PlayerConfig()
        // A default PlayerConfig gives no rates, so the items are empty and the submenu stays
        // hidden even when attached.
        val plain = PlaybackSettingsSubmenu(c_2(player, none), playerEvents, playlistEvents, timeEvents,
            controlsEvents, menuContext)
        plain.onAttach(none)
        assertEquals(emptyList<String>(), plain.getItems().value)
        assertEquals(false, plain.getVisible().value)
    }

    @Test
    fun chaptersMenuPausesWhileOpenAndSeeksToTheChosenChapter() {
        // One chapter, whose start of 42.0 is the offset the seek should carry.
        val chapter = object : Cue {
            override val start = 42.0
        }
        // The menu title, a visibility flag and the chapter cues the menu lists.
        val state = PlaylistState(MutableLiveData("Chapters"), MutableLiveData(true), MutableLiveData(listOf<Cue>(chapter)))
        val menu = PlaylistViewModel(controlsEvents, FullscreenEventDispatcher(handler), state,
            ThumbnailManager(RuntimeEnvironment.getApplication(), playlistEvents), c_2(player, PlayerConfig()))
        menu.onAttach(PlayerConfig())
        // Starting playback first puts the player in PLAYING, so the pause on opening and the
        // resume on closing are both visible in player.state.
        player.play()
        idle()

        // Opening pauses the player and sets isFullscreen, with no idle needed before the check.
        menu.showPlaylist()
        assertEquals(PlayerState.PAUSED, player.state)
        assertEquals(true, menu.isFullscreen.value)
        menu.selectItem(menu.items.value!![0])
        idle()
        // The seek is only seen in reported after the idle, and its JSON offset is the chapter
        // start, 42.0.
        assertEquals("seek", reported.last().first)
        assertEquals(42.0, JSONObject(reported.last().second).getDouble("offset"), 0.0)
        // Playback resumes because the menu's own opening paused it.
        menu.hidePlaylist()
        assertEquals(PlayerState.PLAYING, player.state)

        // Disabled, the menu is not shown even while visible.
        menu.showPlaylist()
        // Disabling while open clears isFullscreen at once.
        menu.setEnabled(false)
        assertEquals(false, menu.isFullscreen.value)
    }

    @Test
    fun nextUpCardShowsInTheLastSecondsUntilDismissedAndPlaysTheNextItem() {
        val viewEvents = ViewableEventDispatcher(handler)
        // JW's default offset: the card is due 10 s before the end.
        val config = PlayerConfig(false, "uniform", doubleArrayOf(), -10, null, true, true)
        // The timing uses the -10 offset: with a 60 s duration the card becomes due once 10 s or
        // less remain.
        val nextUp = NextUpViewModel(controlsEvents, playlistEvents, timeEvents, viewEvents, c_2(player, config),
            PlaylistItemController(webView), RelatedFeedController(null), AutoplayPolicy())
        nextUp.onAttach(config)
        // Three items, each with a title and a description, so the card's title and text can be
        // checked for each position in the list.
        val items = listOf("First", "Second", "Third").map { PlaylistItem(it, "About $it", null, emptyList()) }
        // Posted but not idled here; the first item() call idles the looper and delivers this
        // playlist before its PLAYLIST_ITEM event.
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST, PlaylistLoadedEvent(source, "", "", items))
        // Makes the item at index current and delivers the event, so the card can look up the item
        // after it.
        fun item(index: Int) {
            playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, index, items[index]))
            idle()
        }
        // Reports a position against a fixed 60 s duration and delivers it, so each call sets the
        // time left.
        fun time(position: Double) {
            timeEvents.postEvent(PlayerTimeEvent.TIME, SeekEvent2(source, position, 60.0))
            idle()
        }

        item(0)
        assertEquals("Second", nextUp.nextUpTitle.value)
        assertEquals("About Second", nextUp.nextUpDescription.value)
        // 60 − 40 leaves 20 s, more than the 10 s offset, so the card stays hidden while countdown
        // still reports 20.
        time(40.0)
        assertEquals(false, nextUp.visibility.value)
        assertEquals(20, nextUp.countdown.value)
        // 60 − 50.5 leaves 9.5 s, inside the 10 s window, so the card shows; the expected
        // countdown of 9 means the fraction is dropped, not rounded up.
        time(50.5)
        assertEquals(true, nextUp.visibility.value)
        assertEquals(9, nextUp.countdown.value)
        // Another control holds it off; released, it shows again at the last position.
        nextUp.setSuppressed(true)
        assertEquals(false, nextUp.visibility.value)
        nextUp.setSuppressed(false)
        assertEquals(true, nextUp.visibility.value)
        // Dismissed, it stays away for the rest of the item.
        nextUp.dismiss()
        // 8 s remain, inside the window, yet the card stays hidden after dismiss.
        time(52.0)
        assertEquals(false, nextUp.visibility.value)

        // The next item brings it back; playing next asks the player for the item after it.
        item(1)
        assertEquals("Third", nextUp.nextUpTitle.value)
        // 5 s remain on the new item, and the earlier dismissal no longer holds.
        time(55.0)
        assertEquals(true, nextUp.visibility.value)
        // Goes through PlaylistItemController, so the request for index 2 appears as the single
        // script sent to the web view.
        nextUp.playNext()
        assertEquals("playerInstance.playlistItem(2);", scripts.single())
        assertEquals(false, nextUp.visibility.value)
        // Reaching the end leaves 0 s; the card stays hidden because playNext already hid it.
        time(60.0)
        assertEquals(0, nextUp.countdown.value)
        assertEquals(false, nextUp.visibility.value)

        // After the last item there is nothing to announce.
        item(2)
        // No item follows index 2, so the title is null and the card does not show even with 5 s
        // left.
        assertEquals(null, nextUp.nextUpTitle.value)
        time(55.0)
        assertEquals(false, nextUp.visibility.value)
    }

    @Test
    fun nextUpWithAnEmptyRelatedListShowsAndPlaysTheNextPlaylistItem() {
        // Same config as the previous test, so the 10 s window applies again.
        val config = PlayerConfig(false, "uniform", doubleArrayOf(), -10, null, true, true)
        val related = RelatedFeedController(null)
        val nextUp = NextUpViewModel(controlsEvents, playlistEvents, timeEvents, ViewableEventDispatcher(handler), c_2(player, config),
            PlaylistItemController(webView), related, AutoplayPolicy())
        nextUp.onAttach(config)
        val items = listOf("First", "Second").map { PlaylistItem(it, null, null, emptyList()) }
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST, PlaylistLoadedEvent(source, "", "", items))
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 0, items[0]))
        idle()
        // The related feed finds nothing to play next, so the playlist's next item stays.
        related.listeners.toList().forEach { it.onNextUpListLoaded(PlaylistHolder(emptyList())) }
        // 55 of 60 leaves 5 s, inside the window, so the card shows for the playlist's next item.
        timeEvents.postEvent(PlayerTimeEvent.TIME, SeekEvent2(source, 55.0, 60.0))
        idle()
        assertEquals(true, nextUp.visibility.value)
        nextUp.playNext()
        // Index 1 is the playlist's second item, and the only script sent.
        assertEquals("playerInstance.playlistItem(1);", scripts.single())
    }

    @Test
    fun settingsMenuResumesOnClosingOnlyPlaybackItPaused() {
        val menuContext = object : MenuContext {
            override fun cancelHideTimer() {}
            override fun restartHideTimer() {}
        }
        // Supplies the lifecycle that UiVisibilityController needs; the test never moves it
        // through states.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        val config = PlayerConfig()
        // One core, shared by the settings model and its playback submenu, so a pause or play from
        // either reaches the same player.
        val core = c_2(player, config)
        val settings = ControlsViewModel3(controlsEvents, playlistEvents, FullscreenEventDispatcher(handler),
            QualitySettings(LabelProvider("Up Next", "Next up in %d"), QualityEventDispatcher(handler), playlistEvents, controlsEvents, menuContext) {},
            CaptionsSettings(CaptionEventDispatcher(handler), playlistEvents, controlsEvents, menuContext) {},
            AudioTrackSettings(AudioEventDispatcher(handler), playlistEvents, controlsEvents, menuContext) {},
            PlaybackSettingsSubmenu(core, playerEvents, playlistEvents, timeEvents, controlsEvents, menuContext),
            handler, core, core.playerProvider, emptyList(),
            UiVisibilityController(owner.lifecycle, handler, playerEvents, playlistEvents, adEvents, CastEventDispatcher(handler),
                RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager))
        // Attaches only the settings model; the submenus passed into it are never attached by the
        // test itself.
        settings.onAttach(config)
        // Playing before the menu opens is what makes the menu pause it and play it again.
        player.play()
        idle()
        // Opened while playing, the menu pauses the video and plays it again when closed.
        settings.setVisible(true)
        assertEquals(PlayerState.PAUSED, player.state)
        settings.setVisible(false)
        assertEquals(PlayerState.PLAYING, player.state)
        // Paused by the user, the video stays paused when the menu is opened and closed.
        player.pause()
        // Delivers the user's pause, so the menu sees playback already paused when it opens and
        // leaves it that way.
        idle()
        settings.setVisible(true)
        settings.setVisible(false)
        assertEquals(PlayerState.PAUSED, player.state)
    }

    @Test
    fun metadataShowsTheCurrentItemOnceReadyAndHidesOnSetupError() {
        val setupEvents = SetupEventDispatcher(handler)
        val metadata = MetadataViewModel(c_2(player, PlayerConfig()), playerEvents, playlistEvents, setupEvents,
            controlsEvents, adEvents, FullscreenEventDispatcher(handler), CastEventDispatcher(handler))
        metadata.onAttach(PlayerConfig())
        // The poster starts with //, so it has no scheme; the assertion below expects https to be
        // added.
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM,
            PlaylistItemEvent(source, 0, PlaylistItem("Storm", "Roads closed", "//cdn.example/storm.jpg", emptyList())))
        idle()
        assertEquals("Storm", metadata.title.value)
        assertEquals("Roads closed", metadata.description.value)
        // A protocol-relative poster is loaded over https.
        assertEquals("https://cdn.example/storm.jpg", metadata.posterUrl.value)
        // An item without metadata clears the previous item's.
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 1, PlaylistItem()))
        idle()
        // An item built with no arguments yields empty strings, not null, for the title and the
        // poster.
        assertEquals("", metadata.title.value)
        assertEquals("", metadata.posterUrl.value)

        // Visibility becomes true only once READY is delivered.
        setupEvents.postEvent(SetupEventType.READY, SeekEvent(source, 0.0))
        idle()
        assertEquals(true, metadata.visibility.value)
        // The setup error, once delivered, hides the metadata again.
        setupEvents.postEvent(SetupEventType.SETUP_ERROR, ItemSelectedEvent(source, "Setup failed", 100))
        idle()
        assertEquals(false, metadata.visibility.value)
    }

    @Test
    fun upNextCountsDownAfterTheVideoAndPlaysTheFirstRelatedItemUnlessANewItemStarts() {
        // Stays null until the controller calls setSuppressed, so the later false shows a call was
        // made, not just a default.
        var nextUpSuppressed: Boolean? = null
        val nextUpCard = object : CastController {
            override fun setSuppressed(suppressed: Boolean) { nextUpSuppressed = suppressed }
        }
        // The 3 is what the overlay counts down from, since it reads Next up in 3 straight after
        // completion.
        val related = RelatedFeedController(RelatedConfig(3, "autoplay"))
        val config = PlayerConfig()
        val upNext = UpNextController(LabelProvider("Up Next", "Next up in %d"), AutoplayPolicy(), controlsEvents,
            playlistEvents, ViewableEventDispatcher(handler), playerEvents, FullscreenEventDispatcher(handler),
            c_2(player, config), PlaylistItemController(webView), ConfigProvider { PlaybackState.PLAYING },
            listOf<CastController>(nextUpCard), related)
        // Attached before the playlist and related items arrive, so the controller hears both.
        upNext.onAttach(config)
        val items = listOf(PlaylistItem("Storm", null, null, emptyList()))
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST, PlaylistLoadedEvent(source, "", "", items))
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 0, items[0]))
        idle()
        val relatedItems = listOf("Flood", "Rescue").map { PlaylistItem(it, null, null, emptyList()) }
        // Feeds the two related items straight to the feed listeners; iterating a copy keeps the
        // loop unaffected if a listener adds or removes itself meanwhile.
        related.feedListeners.toList().forEach { it.onRelatedItemsLoaded(PlaylistHolder(relatedItems)) }
        player.play()
        idle()
        // Delivers a completion, which starts the end screen and its countdown.
        fun complete() {
            playerEvents.postEvent(PlayerEvent.COMPLETE, CompleteEvent(source))
            idle()
        }
        // Moves the main looper's clock on by n seconds and runs each task that falls due, which
        // is how the countdown ticks.
        fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(n, TimeUnit.SECONDS)

        complete()
        // The end screen shows at once, at the full count of 3.
        assertEquals(true, upNext.overlayVisible.value)
        assertEquals("Next up in 3", upNext.overlayText.value)
        // The end screen is up: the player pauses under it, and the next-up card is not held off
        // while the related item will autoplay.
        assertEquals(true, upNext.visibility.value)
        assertEquals(PlayerState.PAUSED, player.state)
        assertEquals(false, nextUpSuppressed)
        // One second takes the count from 3 to 2.
        seconds(1)
        assertEquals("Next up in 2", upNext.overlayText.value)

        // A new item stops the countdown and takes the end screen away, and the player resumes.
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 0, items[0]))
        // Restarting the same item counts as a new item and ends the countdown.
        idle()
        // Five seconds is past the three-second count, so no related item playing shows the
        // countdown was stopped rather than paused.
        seconds(5)
        assertEquals(false, upNext.overlayVisible.value)
        assertEquals("Up Next", upNext.overlayText.value)
        assertEquals(false, upNext.visibility.value)
        // In order: the play started at setup (with firstFrame), the pause under the end screen,
        // and the resume when the item restarted; no playlistItem, so nothing advanced.
        assertEquals(listOf("play", "firstFrame", "pause", "play"), reported.map { it.first })

        // A second completion restarts the count at 3.
        complete()
        seconds(1)
        seconds(1)
        // Two seconds take the count from 3 to 1.
        assertEquals("Next up in 1", upNext.overlayText.value)
        // The third second reaches zero.
        seconds(1)
        // At zero the first related item plays and the overlay goes.
        assertEquals(listOf("playlistItem", "play"), reported.map { it.first }.takeLast(2))
        assertEquals(PlayerState.PLAYING, player.state)
        assertEquals(false, upNext.overlayVisible.value)
        // The related item is chosen through the player, which reports playlistItem, not through a
        // script to the web view.
        assertEquals(emptyList<String>(), scripts)
    }

    @Test
    fun upNextDetachedDuringTheCountdownDoesNotAdvance() {
        // Same three-second countdown as the previous test, with no next-up cards to suppress.
        val related = RelatedFeedController(RelatedConfig(3, "autoplay"))
        val config = PlayerConfig()
        val upNext = UpNextController(LabelProvider("Up Next", "Next up in %d"), AutoplayPolicy(), controlsEvents,
            playlistEvents, ViewableEventDispatcher(handler), playerEvents, FullscreenEventDispatcher(handler),
            c_2(player, config), PlaylistItemController(webView), ConfigProvider { PlaybackState.PLAYING },
            listOf<CastController>(), related)
        upNext.onAttach(config)
        val items = listOf(PlaylistItem("Storm", null, null, emptyList()))
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST, PlaylistLoadedEvent(source, "", "", items))
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 0, items[0]))
        idle()
        val relatedItems = mutableListOf(PlaylistItem("Flood", null, null, emptyList()))
        related.feedListeners.toList().forEach { it.onRelatedItemsLoaded(PlaylistHolder(relatedItems)) }
        player.play()
        idle()
        // Completion starts the end screen, which the next line checks is counting from 3.
        playerEvents.postEvent(PlayerEvent.COMPLETE, CompleteEvent(source))
        idle()
        assertEquals("Next up in 3", upNext.overlayText.value)

        // The end screen is turned off mid-countdown: nothing plays when the count would reach zero.
        upNext.onDetach()
        // Five seconds is past the three-second count, so any tick left running after onDetach
        // would have played the item by now.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertEquals(PlayerState.PAUSED, player.state)
        // Only the first play, firstFrame and the end-screen pause: no playlistItem and no second
        // play.
        assertEquals(listOf("play", "firstFrame", "pause"), reported.map { it.first })
    }

    @Test
    fun trackSubmenusSendTheChoiceToThePlayerFollowItsReportAndHideWithOneOption() {
        val menuContext = object : MenuContext {
            override fun cancelHideTimer() {}
            override fun restartHideTimer() {}
        }
        val qualityEvents = QualityEventDispatcher(handler)
        val captionEvents = CaptionEventDispatcher(handler)
        val audioEvents = AudioEventDispatcher(handler)
        val sent = mutableListOf<String>()
        // Each submenu's callback receives the chosen index, recorded here as its kind and that
        // index so the test sees what would reach the player.
        val quality = QualitySettings(LabelProvider("Up Next", "Next up in %d"), qualityEvents, playlistEvents, controlsEvents, menuContext) { sent += "quality $it" }
        val captions = CaptionsSettings(captionEvents, playlistEvents, controlsEvents, menuContext) { sent += "captions $it" }
        val audio = AudioTrackSettings(audioEvents, playlistEvents, controlsEvents, menuContext) { sent += "audio $it" }
        listOf(quality, captions, audio).forEach { it.onAttach(PlayerConfig()) }

        // Three quality levels and two captions make those menus available; a single audio track
        // does not.
        val levels = listOf(QualityLevel(), QualityLevel(), QualityLevel())
        val tracks = listOf(Caption("", CaptionKind.CAPTIONS), Caption("//cdn.example/en.vtt", CaptionKind.CAPTIONS))
        val single = listOf(AudioTrack())
        // The last argument of each event is the index of the player's current choice, here 0 for
        // all three.
        qualityEvents.postEvent(QualityEvent.LEVELS_CHANGED, LevelsChangedEvent(source, levels, 0))
        captionEvents.postEvent(CaptionEventType.CAPTIONS_LIST, CaptionsEvent(source, tracks, 0))
        audioEvents.postEvent(AudioEventType.AUDIO_TRACKS, AudioTracksEvent(source, single, 0))
        idle()
        // Quality with three levels and captions with two are available; audio with one track is
        // hidden.
        assertEquals(listOf(true, true, false), listOf(quality, captions, audio).map { it.isAvailable().value })
        // Each selection is the element at the reported index 0.
        assertEquals(listOf(levels[0], tracks[0], single[0]), listOf(quality, captions, audio).map { it.getSelection().value })

        // A choice goes to the player by its index; the selection waits for the player's report.
        quality.onSelectionChanged(levels[2])
        // Choosing the second caption sends index 1.
        captions.onSelectionChanged(tracks[1])
        quality.onSelectionChanged(QualityLevel())
        // Three choices were made but only two reached a callback, so the last choice sent
        // nothing.
        assertEquals(listOf("quality 2", "captions 1"), sent)
        // Still levels[0], because the player has not yet reported the new level.
        assertEquals(levels[0], quality.getSelection().value)
        // Reporting index 2 is what moves the quality selection to levels[2].
        qualityEvents.postEvent(QualityEvent.LEVELS_CHANGED, LevelsChangedEvent(source, levels, 2))
        captionEvents.postEvent(CaptionEventType.CAPTIONS_CHANGED, BufferEvent(source, 1))
        val two = listOf(AudioTrack(), AudioTrack())
        audioEvents.postEvent(AudioEventType.AUDIO_TRACKS, AudioTracksEvent(source, two, 0))
        // Two tracks make audio available, and the change to index 1 selects two[1].
        audioEvents.postEvent(AudioEventType.AUDIO_TRACK_CHANGED, PlaylistIndexEvent(source, 1))
        idle()
        assertEquals(listOf(levels[2], tracks[1], two[1]), listOf(quality, captions, audio).map { it.getSelection().value })
        assertEquals(true, audio.isAvailable().value)

        // A new item hides them all until the player reports its tracks.
        playlistEvents.postEvent(PlaylistEvent.PLAYLIST_ITEM, PlaylistItemEvent(source, 1, PlaylistItem()))
        idle()
        // A new item makes all three unavailable until the player reports fresh tracks.
        assertEquals(listOf(false, false, false), listOf(quality, captions, audio).map { it.isAvailable().value })
    }

    /**
     * The source of every posted event; declared after the init block, it is read only by test
     * methods, which run after the whole instance is built.
     */
    private val source = object : EventPlayer {}
}
