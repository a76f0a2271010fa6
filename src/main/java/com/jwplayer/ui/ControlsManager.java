/*
 * Builds the player's on-screen control view models, keeps them in a map keyed by screen, and
 * applies UI configuration to them. The constructor only stores its collaborators and posts
 * component creation to the handler, so the map stays empty until that task runs. updateConfig
 * also posts its work, so it runs after creation because a handler runs posted tasks in order.
 * createComponents builds models in dependency order, handing earlier ones to later ones, and
 * creates listener objects that look up the casting, settings, chapters and playlist models from
 * the map at call time. applyConfig then attaches or detaches each non-excluded screen according
 * to the enabled set in a PlayerConfig.
 */
package com.jwplayer.ui;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.mediarouter.media.MediaRouter;

import menu.CastController;

import metadata.MetadataSource;

import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.c_2;

import dispatchers.EventDispatchers;

import app.events2.SeekEventDispatcher;

import exclusions.ScreenExclusions;

import labels.LabelProvider;

import app.playback.PlaybackController;

import playlist.PlaylistState;

import playback.AutoplayPolicy;

import preferences.AudioPreferences;
import preferences.QualityPreferences;
import app.tracks.TrackSelector;

import model.PlayerScreen;

import app.player.provider.ExecutorHolder;

import app.player2.ConnectionState;
import app.player2.PlayerStateTracker;

import app.thumbnails.ThumbnailManager;

import app.player.ui.AudioTrackSettings;
import app.player.ui.AutoHideController;
import app.player.ui.BaseViewModel;
import app.player.ui.CaptionsSettings;
import app.player.ui.CastPresenter;
import app.player.ui.PlaylistViewModel;
import app.player.ui.ControlsViewModel2;
import app.player.ui.ControlsViewModel;
import app.player.ui.MetadataViewModel;
import app.player.ui.NextUpViewModel;
import app.player.ui.PlaybackSettingsSubmenu;
import app.player.ui.PlayerErrorViewModel;
import app.player.ui.PlayerViewModel;
import app.player.ui.QualitySettings;
import app.player.ui.ControlsViewModel3;
import app.player.ui.UpNextController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ControlsManager {
    /**
     * Holds one view model per PlayerScreen and is filled only by createComponents on the handler.
     * Putting the same screen twice replaces the earlier entry, and a screen never put returns
     * null from get.
     */
    public HashMap<PlayerScreen, BaseViewModel> components = new HashMap<>();
    private final LabelProvider context;
    private PlayerStateTracker state;
    private AutoplayPolicy adManager;
    private EventDispatchers mainBundle;
    private EventDispatchers auxBundle;
    private c_2 player;
    private PlaybackController playerState;
    Handler handler;
    /**
     * Passed to most models, twice to some constructors for two separate parameters; updateConfig
     * also clears its playing flag.
     */
    private UiVisibilityController eventListener;
    /**
     * Supplied by the caller and kept by reference, so the PlayerViewModel added in
     * createComponents shows up in the caller's list after the posted task runs, not during
     * construction.
     */
    private List<BaseViewModel> controlBarComponents;
    private SessionManager castSession;
    private SeekEventDispatcher settings;
    private PlaylistState playlistState;
    private final QualityPreferences qualitySettings;
    private final AudioPreferences audioSettings;
    public final ExecutorHolder eventSink;
    private final TrackSelector settingsStore;
    private ThumbnailManager playlistConfig;
    private MediaRouter mediaRouter;

    /**
     * Flips the playlist screen and returns its new visibility; togglePlaylist implements it.
     */
    public interface PlaylistToggle {
        boolean toggle();
    }

    /**
     * Gives the bottom control bar access to the chapters model, which is resolved from the map on
     * every call.
     */
    public interface ChaptersListener {
        LiveData<String> getChapterTitle();

        LiveData<Boolean> isChaptersVisible();

        void selectChapter();
    }

    /**
     * Lets the center controls reach the cast presenter, which is created at the end of
     * createComponents, after the center controls that receive this listener.
     */
    public interface CastingListener {
        void showCastingMenu();

        LiveData<Boolean> isCasting();

        LiveData<ConnectionState> getCastState();

        LiveData<String> getDeviceName();

        void disconnectCast();
    }

    /**
     * Lets the bottom control bar show, hide and query the settings menu and open one of its
     * submenus.
     */
    public interface SettingsMenuListener {
        void showCaptionsMenu();

        void setMenuVisible(boolean visible);

        void showPlaybackMenu();

        boolean isMenuVisible();
    }

    /**
     * Only stores references here; no view model exists until the posted createComponents task has
     * run.
     */
    public ControlsManager(LabelProvider context, PlayerStateTracker state, AutoplayPolicy adManager, EventDispatchers mainBundle, EventDispatchers auxBundle, c_2 player, Handler handler, UiVisibilityController eventListener, ArrayList<BaseViewModel> controlBarComponents, ThumbnailManager playlistConfig, MediaRouter mediaRouter, SessionManager castSession, SeekEventDispatcher settings, PlaylistState playlistState, PlaybackController playerState, QualityPreferences qualitySettings, AudioPreferences audioSettings, ExecutorHolder eventSink, TrackSelector settingsStore) {
        this.context = context;
        this.state = state;
        this.adManager = adManager;
        this.mainBundle = mainBundle;
        this.auxBundle = auxBundle;
        this.player = player;
        this.playerState = playerState;
        this.handler = handler;
        this.eventListener = eventListener;
        this.controlBarComponents = controlBarComponents;
        this.castSession = castSession;
        this.settings = settings;
        this.playlistState = playlistState;
        this.qualitySettings = qualitySettings;
        this.audioSettings = audioSettings;
        this.eventSink = eventSink;
        this.settingsStore = settingsStore;
        this.playlistConfig = playlistConfig;
        this.mediaRouter = mediaRouter;
        // Deferring creation to the handler runs it on the handler's thread and after any tasks
        // posted before it.
        handler.post(() -> ControlsManager.this.createComponents());
    }

    private void createComponents() {
        // Built first because both the center controls and the bottom control bar take it as a
        // constructor argument.
        final ControlsViewModel2 controlBar = new ControlsViewModel2(mainBundle.controlsEvents, eventSink, mainBundle.playlistEvents, mainBundle.adEvents);
        components.put(PlayerScreen.PLAYER_CONTROLS_CONTAINER, controlBar);
        final NextUpViewModel nextUp = new NextUpViewModel(mainBundle.controlsEvents, mainBundle.playlistEvents, mainBundle.seekEvents, mainBundle.viewableEvents,
                player, playerState, player.relatedFeed, adManager);
        components.put(PlayerScreen.NEXT_UP, nextUp);
        final AutoHideController sideSeek = new AutoHideController(player, eventListener, mainBundle.controlsEvents);
        components.put(PlayerScreen.SIDE_SEEK, sideSeek);
        components.put(PlayerScreen.ERROR, new PlayerErrorViewModel(mainBundle.setupEvents, mainBundle.controlsEvents, mainBundle.playerEvents, mainBundle.playlistEvents));
        components.put(PlayerScreen.OVERLAY, new MetadataViewModel(player, mainBundle.playerEvents, mainBundle.playlistEvents, mainBundle.setupEvents, mainBundle.controlsEvents, mainBundle.adEvents, mainBundle.fullscreenEvents, mainBundle.castEvents));
        // Each method looks up CASTING_MENU when called rather than holding the presenter, because
        // the presenter does not exist yet when this listener is handed to the center controls.
        CastingListener castListener = new CastingListener() {
            public final void showCastingMenu() {
                BaseViewModel castMenu = components.get(PlayerScreen.CASTING_MENU);
                // Posting moves the visibility change onto the handler thread, whatever thread
                // calls showCastingMenu.
                handler.post(() -> showModel(castMenu));
            }

            public final LiveData<Boolean> isCasting() {
                // The cast requires the CASTING_MENU entry to be a CastPresenter, which is the
                // type createComponents stores there.
                return ((CastPresenter) components.get(PlayerScreen.CASTING_MENU)).getCastAvailable();
            }

            public final LiveData<ConnectionState> getCastState() {
                return ((CastPresenter) components.get(PlayerScreen.CASTING_MENU)).getConnectionState();
            }

            public final LiveData<String> getDeviceName() {
                return ((CastPresenter) components.get(PlayerScreen.CASTING_MENU)).getDeviceName();
            }

            public final void disconnectCast() {
                ((CastPresenter) components.get(PlayerScreen.CASTING_MENU)).disconnect();
            }

            private static void showModel(BaseViewModel model) {
                model.setVisible(Boolean.TRUE);
            }
        };
        // Center Controls
        final ControlsViewModel centerControls = new ControlsViewModel(state, adManager, player, playerState, mainBundle.setupEvents, mainBundle.controlsEvents,
                mainBundle.playerEvents, mainBundle.playlistEvents, mainBundle.seekEvents, mainBundle.adEvents, mainBundle.fullscreenEvents,
                mainBundle.castEvents, eventListener, eventListener, controlBar, castListener);
        components.put(PlayerScreen.CENTER_CONTROLS, centerControls);
        new ArrayList<>().add(nextUp);
        // Captions Settings
        final CaptionsSettings captionsSubMenu = new CaptionsSettings(mainBundle.captionEvents, mainBundle.playlistEvents, mainBundle.controlsEvents, eventListener, settingsStore);
        components.put(PlayerScreen.SETTINGS_CAPTIONS_SUBMENU, captionsSubMenu);
        // Quality Settings
        final QualitySettings qualitySubMenu = new QualitySettings(context, mainBundle.qualityEvents, mainBundle.playlistEvents, mainBundle.controlsEvents, eventListener, qualitySettings);
        components.put(PlayerScreen.SETTINGS_QUALITY_SUBMENU, qualitySubMenu);
        // Audio Settings
        final AudioTrackSettings audioTrackSubMenu = new AudioTrackSettings(mainBundle.audioEvents, mainBundle.playlistEvents, mainBundle.controlsEvents, eventListener, audioSettings);
        components.put(PlayerScreen.SETTINGS_AUDIOTRACKS_SUBMENU, audioTrackSubMenu);
        // Playback Settings
        PlaybackSettingsSubmenu playbackMenu = new PlaybackSettingsSubmenu(player, mainBundle.playerEvents, mainBundle.playlistEvents, mainBundle.seekEvents, mainBundle.controlsEvents, eventListener);
        components.put(PlayerScreen.SETTINGS_PLAYBACK_SUBMENU, playbackMenu);
        // Settings Menu
        List<CastController> notPlaylistList = new ArrayList<>();
        notPlaylistList.add(centerControls);
        // Takes all four submenus built above, which is why the submenus are created before it.
        final ControlsViewModel3 settingsMenu = new ControlsViewModel3(mainBundle.controlsEvents, mainBundle.playlistEvents, mainBundle.fullscreenEvents, qualitySubMenu, captionsSubMenu, audioTrackSubMenu, playbackMenu, handler, player, player.playerProvider, notPlaylistList, eventListener);
        components.put(PlayerScreen.SETTINGS_MENU, settingsMenu);
        // Setting menu listener
        SettingsMenuListener settingsListener = new SettingsMenuListener() {
            public final boolean isMenuVisible() {
                // The visibility LiveData may hold no value yet; in that case the menu counts as
                // hidden and false is returned.
                Boolean bool = components.get(PlayerScreen.SETTINGS_MENU).visibility.getValue();
                if (bool != null) {
                    return bool;
                }
                return false;
            }

            public final void setMenuVisible(boolean b) {
                BaseViewModel model = components.get(PlayerScreen.SETTINGS_MENU);
                handler.post(() -> applyMenuVisibility(model, b));
            }

            public final void showCaptionsMenu() {
                BaseViewModel settingsMenu = components.get(PlayerScreen.SETTINGS_MENU);
                handler.post(() -> applyCaptionsMenu(settingsMenu));
            }

            public final void showPlaybackMenu() {
                BaseViewModel settingsMenu = components.get(PlayerScreen.SETTINGS_MENU);
                handler.post(() -> applyPlaybackMenu(settingsMenu));
            }

            private static void applyMenuVisibility(BaseViewModel model, boolean visible) {
                model.setVisible(visible);
            }

            // Shows the menu first, then selects the captions submenu. The cast relies on
            // SETTINGS_MENU holding the ControlsViewModel3 built above.
            private static void applyCaptionsMenu(BaseViewModel settingsMenu) {
                settingsMenu.setVisible(Boolean.TRUE);
                ((ControlsViewModel3) settingsMenu).setSelectedSource(PlayerScreen.SETTINGS_CAPTIONS_SUBMENU);
            }

            // Same sequence as the captions case, but it selects the playback submenu instead.
            private static void applyPlaybackMenu(BaseViewModel settingsMenu) {
                settingsMenu.setVisible(Boolean.TRUE);
                ((ControlsViewModel3) settingsMenu).setSelectedSource(PlayerScreen.SETTINGS_PLAYBACK_SUBMENU);
            }
        };

        // The toggle reads PLAYLIST at call time because the UpNextController is created after the
        // PlayerViewModel that receives this toggle.
        PlaylistToggle playlistToggle = () -> togglePlaylist();

        // Built before the chapters listener but put into the map only after it, under CHAPTERS.
        final PlaylistViewModel chaptersMenu = new PlaylistViewModel(mainBundle.controlsEvents, mainBundle.fullscreenEvents, playlistState, playlistConfig, player);
        ChaptersListener chaptersListener = new ChaptersListener() {
            // Each method looks up CHAPTERS on every call and uses it through the MetadataSource
            // interface, so the model stored there must implement it.
            public final LiveData<String> getChapterTitle() {
                MetadataSource model = null;
                PlayerScreen chaptersScreen = PlayerScreen.CHAPTERS;
                if (components.containsKey(chaptersScreen)) {
                    model = (MetadataSource) components.get(chaptersScreen);
                }
                return model.getTitle();
            }

            public final LiveData<Boolean> isChaptersVisible() {
                MetadataSource model = null;
                PlayerScreen chaptersScreen = PlayerScreen.CHAPTERS;
                if (components.containsKey(chaptersScreen)) {
                    model = (MetadataSource) components.get(chaptersScreen);
                }
                return model.isAvailable();
            }

            public final void selectChapter() {
                MetadataSource model = null;
                PlayerScreen chaptersScreen = PlayerScreen.CHAPTERS;
                if (components.containsKey(chaptersScreen)) {
                    model = (MetadataSource) components.get(chaptersScreen);
                }
                model.showPlaylist();
            }
        };
        components.put(PlayerScreen.CHAPTERS, chaptersMenu);

        // Main Bottom Control Bar
        PlayerViewModel playerViewModel = new PlayerViewModel(handler, state,
                adManager, player, playerState, player.relatedFeed, mainBundle.setupEvents, mainBundle.playerEvents,
                mainBundle.playlistEvents, mainBundle.volumeEvents, mainBundle.fullscreenEvents, mainBundle.seekEvents,
                mainBundle.captionEvents, mainBundle.bufferEvents, mainBundle.controlsEvents, eventSink, mainBundle.adEvents, playlistToggle, settingsListener, settingsMenu,
                eventListener, eventListener, playlistConfig, controlBar, this.settings, chaptersListener, settingsStore);
        // Added to the caller-supplied list as well as to the map under CONTROLBAR.
        controlBarComponents.add(playerViewModel);
        components.put(PlayerScreen.CONTROLBAR, playerViewModel);

        // Up Next
        List<CastController> list = new ArrayList<>();
        list.add(playerViewModel);
        list.add(centerControls);
        list.add(nextUp);
        components.put(PlayerScreen.PLAYLIST, new UpNextController(context, adManager, mainBundle.controlsEvents, mainBundle.playlistEvents, mainBundle.viewableEvents, mainBundle.playerEvents, mainBundle.fullscreenEvents,
                player, playerState, player.playerProvider, list, player.relatedFeed));

        // Cast
        List<CastController> notCastingList = new ArrayList<>();
        notCastingList.add(playerViewModel);
        notCastingList.add(centerControls);
        components.put(PlayerScreen.CASTING_MENU, new CastPresenter(mainBundle.controlsEvents, player, player.playerProvider, notCastingList, eventListener, mediaRouter, castSession, mainBundle.playerEvents, centerControls));
    }

    // Screens listed in the config get configured, all other non-excluded screens are detached
    private void applyConfig(PlayerConfig config) {
        // The enabled screens come from the UI part of the config.
        Set<PlayerScreen> set = config.getUiConfig().getEnabledScreens();
        for (PlayerScreen screen : PlayerScreen.values()) {
            // Excluded screens are skipped even when they are enabled, so they get neither
            // onAttach nor onDetach. For example, with enabled set {CONTROLBAR}, CONTROLBAR gets
            // onAttach(config) and every other non-excluded screen gets onDetach().
            if (!ScreenExclusions.excluded.contains(screen)) {
                BaseViewModel component = components.get(screen);
                if (set.contains(screen)) {
                    component.onAttach(config);
                } else {
                    component.onDetach();
                }
            }
        }
    }

    /**
     * Clears the playing flag at once on the calling thread, then posts applyConfig. Because the
     * task is queued behind the constructor's createComponents task on the same handler, the map
     * is filled by the time it runs.
     */
    public final void updateConfig(PlayerConfig config) {
        eventListener.playing = false;
        handler.post(() -> ControlsManager.this.applyConfig(config));
    }


    /**
     * Returns the playlist's new visibility, or false with no change when PLAYLIST has no entry or
     * its visibility has no value yet.
     */
    private boolean togglePlaylist() {
        UpNextController playlist = (UpNextController) components.get(PlayerScreen.PLAYLIST);
        if (playlist != null) {
            // A missing LiveData value means the visibility was never set, so nothing is toggled.
            Boolean value = playlist.visibility.getValue();
            if (value != null) {
                boolean visible = !value;
                playlist.setVisible(visible);
                // For example, visibility true becomes false, calls reportState(false,
                // "interaction") and returns false; visibility false becomes true, calls
                // showEndScreen("interaction", "interaction") and returns true.
                if (visible) {
                    playlist.showEndScreen("interaction", "interaction");
                } else {
                    playlist.relatedFeed.reportState(false, "interaction");
                }
                return visible;
            }
        }
        return false;
    }
}
