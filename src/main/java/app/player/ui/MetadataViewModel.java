/*
 * Keeps the metadata LiveData in step with player events. Each playlist item replaces the title,
 * description and poster URL, and fullscreen changes flip both hidden flags. Visibility comes from
 * the v() result of the provider returned by core.H.a(), optionally forced on by autoShow, which
 * only controls events change and only while a poster URL is set. onAttach resets the values,
 * seeds the hidden flags from PlayerConfig and registers nine event types across six dispatchers;
 * onDetach removes the same nine.
 */
package app.player.ui;

import app.event.BeforePlayEvent;
import app.event.ConfigEvent;
import app.event.ControlsEvent;
import app.event.ItemSelectedEvent;
import app.event.PlaylistCompleteEvent;
import app.event.PlaylistItemEvent;
import app.event.PlaylistStateEvent;
import app.event.SeekEvent;
import app.events.BeforePlayListener;
import app.events.BufferListener;
import app.events.CastListener;
import app.events.FullscreenEventListener;
import app.events.PlayerEventListener;
import app.events.PlayerIdleListener;
import app.events.PlaylistCompleteListener;
import app.events.PresenterLifecycle;
import app.events.SetupListener;
import app.events2.AdEventDispatcher;
import app.events2.CastEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SetupEventDispatcher;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.FullscreenEvent;
import app.eventtypes.AdEventType;
import app.eventtypes.CastEventType;
import app.eventtypes.SetupEventType;

/**
 * Publishes the current item's title, description and poster URL, and whether title and
 * description are hidden. Its own visibility follows before-play, play, buffer, ready, error and
 * playlist-complete events.
 */
public final class MetadataViewModel extends BaseViewModel implements BeforePlayListener, BufferListener, SetupListener, FullscreenEventListener, PresenterLifecycle, PlaylistCompleteListener, PlayerEventListener, PlayerIdleListener, CastListener {
    private PlaylistEventDispatcher playlistEvents;
    private MutableLiveData<Boolean> titleHidden;
    private FullscreenEventDispatcher fullscreenEvents;
    private MutableLiveData<String> description;
    private AdEventDispatcher beforePlayEvents;
    /**
     * Set from the controls event's visibility while a poster exists; onPlaylistState and onConfig
     * show the view whenever it is true.
     */
    private boolean autoShow;
    private MutableLiveData<String> title;
    private CastEventDispatcher castEvents;
    private SetupEventDispatcher readyEvents;
    private MutableLiveData<String> posterUrl;
    private MutableLiveData<Boolean> descriptionHidden;
    private PlayerEventDispatcher playerEvents;
    private com.longtailvideo.jwplayer.core.c_2 core;

    public MetadataViewModel(@NonNull com.longtailvideo.jwplayer.core.c_2 core, @NonNull PlayerEventDispatcher playerEvents, @NonNull PlaylistEventDispatcher playlistEvents, @NonNull SetupEventDispatcher readyEvents, @NonNull ControlsEventDispatcher eventBus, @NonNull AdEventDispatcher beforePlayEvents, @NonNull FullscreenEventDispatcher fullscreenEvents, @NonNull CastEventDispatcher castEvents) {
        super(eventBus);
        this.autoShow = false;
        this.title = new MutableLiveData<>();
        this.titleHidden = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.descriptionHidden = new MutableLiveData<>();
        this.posterUrl = new MutableLiveData<>();
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.beforePlayEvents = beforePlayEvents;
        this.readyEvents = readyEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.castEvents = castEvents;
        this.core = core;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Each of m(), b() and i() falls back to the empty string, so this handler never publishes
        // null. Example: an item with m() set and b() and i() both null publishes that title, ""
        // and "".
        String str;
        String str2;
        String str3;
        String m = playlistItemEvent.getItem().m();
        String str4 = "";
        if (m != null) {
            str = m;
        } else {
            str = str4;
        }
        String b = playlistItemEvent.getItem().b();
        if (b != null) {
            str2 = b;
        } else {
            str2 = str4;
        }
        String i = playlistItemEvent.getItem().i();
        if (i != null) {
            str3 = i;
        } else {
            str3 = str4;
        }
        this.title.setValue(str);
        this.description.setValue(str2);
        // protocol-relative URLs get https
        if (str3.startsWith("//")) {
            str4 = "https:".concat(str3);
        } else {
            // Any value not starting with two slashes, including the empty fallback, is published
            // unchanged.
            str4 = str3;
        }
        this.posterUrl.setValue(str4);
    }

    @NonNull
    public final LiveData<Boolean> getTitleHidden() {
        return this.titleHidden;
    }

    /**
     * Visibility equals the provider's v() result alone; unlike onPlaylistState and onConfig,
     * autoShow is not consulted here.
     */
    @Override
    public final void onBeforePlay(BeforePlayEvent beforePlayEvent) {
        setVisible(((com.longtailvideo.jwplayer.core.providers.a_2) this.core.H.a()).v());
    }

    @Override
    public final void onPlaylistState(PlaylistStateEvent playlistStateEvent) {
        setVisible(((com.longtailvideo.jwplayer.core.providers.a_2) this.core.H.a()).v() || this.autoShow);
    }

    /**
     * A null poster is read as "", so with no poster autoShow keeps its previous value.
     */
    @Override
    public final void onControls(ControlsEvent controlsEvent) {
        String str;
        String str2 = getPosterUrl().getValue();
        if (str2 != null) {
            str = str2;
        } else {
            str = "";
        }
        if (!str.isEmpty()) {
            this.autoShow = controlsEvent.isVisible();
        }
    }

    @Override
    public final void onConfig(ConfigEvent configEvent) {
        setVisible(((com.longtailvideo.jwplayer.core.providers.a_2) this.core.H.a()).v() || this.autoShow);
    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent playlistCompleteEvent) {
        // Playlist complete and ready show the view unconditionally, whatever autoShow holds.
        setVisible(true);
    }

    /**
     * Overrides the values seeded from PlayerConfig in onAttach: outside fullscreen both are
     * hidden and in fullscreen both are shown, whatever the display settings were.
     */
    @Override
    public final void onFullscreen(app.event.FullscreenEvent fullscreenEvent) {
        this.titleHidden.setValue(!fullscreenEvent.isFullscreen());
        this.descriptionHidden.setValue(!fullscreenEvent.isFullscreen());
    }

    /**
     * Selecting an item hides the view; onSeek shows it again.
     */
    @Override
    public final void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
        setVisible(false);
    }

    @Override
    public final void onSeek(SeekEvent seekEvent) {
        setVisible(true);
    }

    /**
     * Title, description and poster are reset to "" before listeners are added, so no item data
     * from an earlier attach survives.
     */
    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        this.title.setValue("");
        this.description.setValue("");
        this.posterUrl.setValue("");
        // The hidden flags start as the inverse of the config's display settings.
        this.titleHidden.setValue(!playerConfig.getDisplayTitle());
        this.descriptionHidden.setValue(!playerConfig.getDisplayDescription());
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.playerEvents.addListener(PlayerEvent.PLAY, this);
        this.playerEvents.addListener(PlayerEvent.BUFFER, this);
        this.readyEvents.addListener(SetupEventType.READY, this);
        this.readyEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.beforePlayEvents.addListener(AdEventType.BEFORE_PLAY, this);
        this.fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.playerEvents.removeListener(PlayerEvent.PLAY, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.readyEvents.removeListener(SetupEventType.READY, this);
        this.readyEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.beforePlayEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        this.playerEvents.removeListener(PlayerEvent.BUFFER, this);
        this.fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        this.castEvents.removeListener(CastEventType.CAST, this);
    }

    /**
     * Clears dispatcher and core references; onDetach and the visibility handlers dereference
     * them, so onDetach must run before this.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.playerEvents = null;
        this.playlistEvents = null;
        this.beforePlayEvents = null;
        this.readyEvents = null;
        this.fullscreenEvents = null;
        this.castEvents = null;
        this.core = null;
    }

    @NonNull
    public final LiveData<String> getDescription() {
        return this.description;
    }

    @NonNull
    public final LiveData<String> getPosterUrl() {
        return this.posterUrl;
    }

    @NonNull
    public final LiveData<String> getTitle() {
        return this.title;
    }

    @NonNull
    public final LiveData<Boolean> getDescriptionHidden() {
        return this.descriptionHidden;
    }
}
