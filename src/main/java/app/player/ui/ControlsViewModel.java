/*
 * Turns player, playlist, seek, ad, fullscreen and cast events into MutableLiveData flags that the
 * center controls view observes. onAttach registers the handlers, onDetach removes them, and
 * onDestroy drops the collaborators, so these must run in that order. Private flags pass state
 * between handlers: hasError, restartPending, suppressUpdates, positionUnknown and isLive. For
 * example, onPlaylistState arms restartPending, and updateLoadingState later uses it to restart
 * through playerCore. Every setVisible call in this class goes through the override at the end,
 * which also weighs the playing state, castController readiness and the autoplay hide request.
 */
package app.player.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.event.AdEvent;
import app.event.AdClickEvent;
import app.event.ConfigEvent;
import app.event.ControlsEvent;
import app.event.ErrorEvent;
import app.event.ItemSelectedEvent;
import app.event.PlaylistCompleteEvent;
import app.event.PlaylistLoadedEvent;
import app.event.PlaylistEvent2;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadEvent;
import app.event.PlaylistStateEvent;
import app.event.SeekEvent;
import app.event.SeekEvent2;
import app.event.TimeEvent;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.AdListener2;
import app.events.BufferListener;
import app.events.CastListener;
import app.events.SeekedListener;
import app.events.PlaylistCompleteListener;
import app.events.ConfigListener;
import app.events.FullscreenEventListener;
import app.events.FullscreenStateListener;
import app.events.PlaylistLoadedListener;
import app.events.PlayerEventListener;
import app.events.PlayerIdleListener;
import app.events.PlaylistErrorListener;
import app.events.PresenterLifecycle;
import app.events.SetupListener;

import app.events2.AdEventDispatcher;
import app.events2.CastEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.SetupEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.CastEventType;
import app.eventtypes.FullscreenEvent;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.SetupEventType;

import app.player2.PlayerStateTracker;

import com.google.android.gms.cast.framework.Session;
import com.jwplayer.pub.api.configuration.PlayerConfig;

import menu.MenuContext;
import playback.AutoplayPolicy;
import app.playback.PlaybackController;
import app.playerapi.PlayerState;

public final class ControlsViewModel extends UiComponentBase
        implements AdBreakEndListener,
        AdBreakStartListener,
        BufferListener,
        SetupListener,
        ConfigListener,
        FullscreenEventListener,
        FullscreenStateListener,
        AdListener2,
        PresenterLifecycle,
        PlaylistCompleteListener,
        PlayerEventListener,
        PlaylistLoadedListener,
        PlayerIdleListener,
        PlaylistErrorListener,
        CastListener,
        SeekedListener,
        CastPresenter.ConnectListener {

    /**
     * Null until onAttach and null again after onDetach. onPlaylistLoad, onPlaylistComplete and
     * onFullscreen dereference it.
     */
    private PlayerConfig playerConfig;
    public com.longtailvideo.jwplayer.pip.a_2.b pipController;
    /**
     * onPlaylistLoad copies this into isOverlayVisible each time it runs. Nothing in this class
     * writes it.
     */
    public boolean keepVisible;
    /**
     * onError and onItemSelected set this; onPlaylistState and onPlayerIdle clear it. While it is
     * set, updateLoadingState does nothing and onFullscreen keeps showPrevious and showNext false.
     */
    private boolean hasError = false;
    /**
     * onPlaylistState, onPlaylistComplete and onPlayerIdle arm this. updateLoadingState consumes
     * it by restarting through playerCore, while onPlaylistLoad clears it without restarting.
     */
    private boolean restartPending = false;
    /**
     * Records which duration sentinel onTime last saw: exactly -1.0 sets positionUnknown, and
     * anything below -1.0 sets isLive. positionUnknown also stops onPlaylistLoad and onConfig from
     * enabling canRewind and canFastForward.
     */
    private boolean positionUnknown = false;
    private boolean isLive = false;
    
    /**
     * onPlaylistItem sets playlistIndex. playlistSize decides hasMultipleItems, which is true only
     * when it is above 1.
     */
    public int playlistIndex = 0;
    public int playlistSize = 0;
    
    /**
     * Each LiveData holds null until something assigns it. onAttach sets most of them, but
     * isOverlayVisible stays null until onPlaylistLoad, onPlayerIdle or resetPlaybackState runs.
     */
    public MutableLiveData<Boolean> isPlaying = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPaused = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasMultipleItems = new MutableLiveData<>();
    public MutableLiveData<Boolean> canRewind = new MutableLiveData<>();
    public MutableLiveData<Boolean> canFastForward = new MutableLiveData<>();
    public MutableLiveData<Boolean> isAdBreak = new MutableLiveData<>();
    public MutableLiveData<Boolean> isIdle = new MutableLiveData<>();
    public MutableLiveData<Boolean> isCastConnected = new MutableLiveData<>();
    
    /**
     * Never set to null: onAttach starts both at "", and onPlaylistItem replaces a null item value
     * with "".
     */
    public MutableLiveData<String> title = new MutableLiveData<>();
    public MutableLiveData<Boolean> showPrevious = new MutableLiveData<>();
    public MutableLiveData<String> description = new MutableLiveData<>();
    public MutableLiveData<Boolean> showNext = new MutableLiveData<>();
    public MutableLiveData<Boolean> isOverlayVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> hasPendingPlay = new MutableLiveData<>();
    
    /**
     * onFullscreen writes the fullscreen flag into both isAdActive and isCastConnected.
     * onPlaylistLoad and onPlaylistComplete read isAdActive with null counted as false.
     */
    public MutableLiveData<Boolean> isAdActive = new MutableLiveData<>();
    public MutableLiveData<Boolean> isSpinnerVisible = new MutableLiveData<>();

    public com.jwplayer.ui.ControlsManager.CastingListener uiLayout;
    private AutoplayPolicy autoplayController;
    public com.longtailvideo.jwplayer.core.c_2 playerCore;
    public PlaybackController playerPlugins;
    private PlayerEventDispatcher displayEvents;
    private PlaylistEventDispatcher playlistEvents;
    private SeekEventDispatcher2 seekEvents;
    private SetupEventDispatcher setupEvents;
    private AdEventDispatcher adEvents;
    private ControlsViewModel2 castController;
    private FullscreenEventDispatcher fullscreenEvents;
    private CastEventDispatcher castEvents;
    /**
     * onControls and onConnecting set this; each onPlaylistState and onAttach clear it. While it
     * is set, onPlaylistState neither shows the spinner nor arms restartPending.
     */
    private boolean suppressUpdates;

    public ControlsViewModel(
            @NonNull PlayerStateTracker stateTracker,
            @NonNull AutoplayPolicy autoplayPolicy,
            @NonNull com.longtailvideo.jwplayer.core.c_2 core,
            @NonNull PlaybackController playbackController,
            @NonNull SetupEventDispatcher setupDispatcher,
            @NonNull ControlsEventDispatcher controlsDispatcher,
            @NonNull PlayerEventDispatcher playerDispatcher,
            @NonNull PlaylistEventDispatcher playlistDispatcher,
            @NonNull SeekEventDispatcher2 seekDispatcher,
            @NonNull AdEventDispatcher adDispatcher,
            @NonNull FullscreenEventDispatcher fullscreenDispatcher,
            @NonNull CastEventDispatcher castDispatcher,
            @NonNull com.jwplayer.ui.UiVisibilityController visibilityController,
            @NonNull MenuContext menuContext,
            @NonNull ControlsViewModel2 castViewModel,
            @NonNull com.jwplayer.ui.ControlsManager.CastingListener castingListener) {
        // The superclass gets the controls dispatcher, menu context, state tracker and visibility
        // controller. No listener is registered until onAttach.
        super(controlsDispatcher, menuContext, stateTracker, visibilityController);
        this.uiLayout = castingListener;
        this.autoplayController = autoplayPolicy;
        this.playerCore = core;
        this.playerPlugins = playbackController;
        this.displayEvents = playerDispatcher;
        this.playlistEvents = playlistDispatcher;
        this.seekEvents = seekDispatcher;
        this.setupEvents = setupDispatcher;
        this.adEvents = adDispatcher;
        this.castController = castViewModel;
        this.fullscreenEvents = fullscreenDispatcher;
        this.castEvents = castDispatcher;
        this.suppressUpdates = false;
    }

    /**
     * Used by onError and onItemSelected. setVisible(true) runs first, so it still goes through
     * the PLAYING, castController and hide-request checks of the override. Every flag after it is
     * cleared, including isIdle.
     */
    private void resetPlaybackState() {
        setVisible(true);
        hasMultipleItems.setValue(false);
        canRewind.setValue(false);
        canFastForward.setValue(false);
        isAdBreak.setValue(false);
        isIdle.setValue(false);
        isPlaying.setValue(false);
        isPaused.setValue(false);
        isOverlayVisible.setValue(false);
        isSpinnerVisible.setValue(false);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // The item's m() value becomes the title and b() the description. A null becomes "" so
        // observers never receive null.
        String title = event.getItem().m();
        if (title == null) title = "";
        
        String description = event.getItem().b();
        if (description == null) description = "";
        
        this.title.setValue(title);
        this.description.setValue(description);
        this.playlistIndex = event.getIndex();
        // Clears the flag that onAdBreakStart sets.
        this.suppressed = false;
    }

    public final void updateLoadingState() {
        // Returns before touching the spinner while an error is flagged or uiContainer reports
        // dragging or casting.
        if (hasError || uiContainer.dragging || uiContainer.casting) return;

        isSpinnerVisible.setValue(false);
        
        // A pending restart takes priority over the visibility toggle below. The flag is cleared
        // first, so the restart happens once per arming.
        if (restartPending) {
            restartPending = false;
            playerCore.B.a().a();
            notifyShown();
            return;
        }

        // Otherwise this works as a toggle. Example: state PLAYING with visibility true gives
        // isLoading false, so setVisible(false) hides. With visibility false, or state LOADING,
        // the controls are shown and notifyShown runs.
        boolean isLoading = (getStore().getValue() == PlayerState.LOADING) || !visibility.getValue();
        setVisible(isLoading);
        if (isLoading) {
            notifyShown();
        }
    }

    @Override
    public final void onTime(SeekEvent2 event) {
        // A repeated sentinel whose flag is already set returns early, so the seek flags are not
        // rewritten on every tick. Example: the first -1.0 sets positionUnknown and disables
        // seeking, and a second -1.0 returns here.
        if ((event.getDuration() == -1.0 && positionUnknown) || (event.getDuration() < -1.0 && isLive)) {
            return;
        }

        // A duration below -1.0, such as -5.0, enables both seek directions. Any duration of -1.0
        // or above clears isLive.
        if (event.getDuration() < -1.0) {
            isLive = true;
            canRewind.setValue(true);
            canFastForward.setValue(true);
        } else {
            isLive = false;
        }

        // A normal duration such as 30.0 clears both flags but leaves canRewind and canFastForward
        // as they were. onPlaylistLoad or onConfig enable them again later.
        if (event.getDuration() == -1.0) {
            positionUnknown = true;
            canRewind.setValue(false);
            canFastForward.setValue(false);
        } else {
            positionUnknown = false;
        }
    }

    @Override
    public final void onPlaylist2(PlaylistEvent2 event) {
        // Shows the controls in the idle state. Navigation and seek flags are left untouched.
        setVisible(true);
        isAdBreak.setValue(false);
        isPlaying.setValue(false);
        isPaused.setValue(false);
        isIdle.setValue(true);
    }

    public final void restartPlayback() {
        // Same core call as the pending-restart branch of updateLoadingState, but it neither
        // checks nor clears restartPending.
        playerCore.B.a().a();
        notifyShown();
    }

    @Override
    public final void onAdBreakEnd(AdEvent event) {
        suppressed = false;
        // Reuses onPlaylistLoad, so the end of an ad break leaves the same paused display.
        onPlaylistLoad(null);
    }

    @Override
    public final void onControls(ControlsEvent event) {
        // Matches resetPlaybackState except that isIdle becomes true, and the spinner and overlay
        // are left as they are.
        setVisible(true);
        hasMultipleItems.setValue(false);
        canRewind.setValue(false);
        canFastForward.setValue(false);
        isAdBreak.setValue(false);
        isPlaying.setValue(false);
        isPaused.setValue(false);
        isIdle.setValue(true);
        // Makes the next onPlaylistState skip the spinner and the pending restart.
        suppressUpdates = true;
    }

    /**
     * Also called with null from onAdBreakEnd. The event is never read, so null is fine.
     * playerConfig must already be set by onAttach.
     */
    @Override
    public final void onPlaylistLoad(PlaylistLoadEvent event) {
        // A restart that onPlaylistState armed is dropped here instead of performed.
        restartPending = false;
        isSpinnerVisible.setValue(false);
        setVisible(true);
        isPlaying.setValue(false);
        isPaused.setValue(true);
        
        if (!positionUnknown) {
            canRewind.setValue(true);
            canFastForward.setValue(true);
        }
        
        isIdle.setValue(false);
        isAdBreak.setValue(false);
        // Example: playlistSize 3 gives true; 1, or 0 before any onPlaylistLoaded, gives false.
        hasMultipleItems.setValue(playlistSize > 1);

        // showPrevious needs the display-title config, isAdActive true, and v() false on
        // playerCore.H.a() cast to a_2. showNext uses the same test with the display-description
        // config.
        showPrevious.setValue(playerConfig.getDisplayTitle()
                && (isAdActive.getValue() != null ? isAdActive.getValue() : false)
                && !((com.longtailvideo.jwplayer.core.providers.a_2) playerCore.H.a()).v());
        showNext.setValue(playerConfig.getDisplayDescription()
                && (isAdActive.getValue() != null ? isAdActive.getValue() : false)
                && !((com.longtailvideo.jwplayer.core.providers.a_2) playerCore.H.a()).v());
        isOverlayVisible.setValue(keepVisible);
    }

    @Override
    public final void onConfig(ConfigEvent event) {
        setVisible(true);
        // Sets the playing state. Seeking is enabled unless positionUnknown is set.
        isPlaying.setValue(true);
        isPaused.setValue(false);
        isIdle.setValue(false);
        isAdBreak.setValue(false);
        hasMultipleItems.setValue(playlistSize > 1);

        if (!positionUnknown) {
            canRewind.setValue(true);
            canFastForward.setValue(true);
        }
    }

    @Override
    public final void onPlaylistState(PlaylistStateEvent event) {
        // Clearing hasError lets updateLoadingState act again.
        hasError = false;
        setVisible(true);
        
        // All four conditions must hold. Example: right after onControls, suppressUpdates is true,
        // so nothing is armed here, and the flag is cleared below for the next call.
        if (castController.isReady() && !restartPending && !suppressUpdates && !playerCore.L) {
            isSpinnerVisible.setValue(true);
            hasPendingPlay.setValue(true);
            restartPending = true;
        }
        
        // Cleared on every call, so suppression from onConnecting or onControls affects only
        // the next play start.
        suppressUpdates = false;
    }

    @Override
    public final void onPlaylistLoaded(PlaylistLoadedEvent event) {
        // playlistSize is only updated here. onPlaylistLoad and onConfig read it.
        playlistSize = event.getPlaylist().size();
    }

    @Override
    public final void onConnecting() {
        // Same effect as in onControls: the next onPlaylistState does not arm a restart.
        suppressUpdates = true;
    }

    @Override
    public final void onVisibilityChange(boolean isControlsEnabled) {
        super.onVisibilityChange(isControlsEnabled);
        
        PlayerState state = getStore().getValue();
        // Only in these three states does enabling the controls hide this view and disabling them
        // show it. In other states only the superclass handling applies.
        if (state == PlayerState.LOADING || state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
            setVisible(!isControlsEnabled);
        }
    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent event) {
        // Armed so that the next updateLoadingState restarts playback instead of toggling
        // visibility.
        restartPending = true;
        setVisible(true);
        isAdBreak.setValue(true);
        isPlaying.setValue(false);
        isPaused.setValue(false);
        hasMultipleItems.setValue(false);
        canRewind.setValue(false);
        canFastForward.setValue(false);
        isIdle.setValue(false);
        
        // Unlike onPlaylistLoad, this does not check v() on the provider.
        showPrevious.setValue(playerConfig.getDisplayTitle() && (isAdActive.getValue() != null ? isAdActive.getValue() : false));
        showNext.setValue(playerConfig.getDisplayDescription() && (isAdActive.getValue() != null ? isAdActive.getValue() : false));
        isSpinnerVisible.setValue(false);
    }

    @Override
    public final void onSeek(SeekEvent event) {
        boolean hasActiveSession = false;
        // A null cast service or a missing or disconnected session counts as no active session.
        // onSeeked uses the same check but shows instead of hides.
        com.longtailvideo.jwplayer.cast.g_2 castService = playerCore.R;
        if (castService != null) {
            Session session = castService.b.b.getSessionManager().getCurrentCastSession();
            if (session != null && !session.isDisconnected()) {
                hasActiveSession = true;
            }
        }
        
        // With an active cast session, visibility is left unchanged during a seek.
        if (!hasActiveSession) {
            setVisible(false);
        }
    }

    @Override
    public final void onFullscreen(app.event.FullscreenEvent event) {
        isAdActive.setValue(event.isFullscreen());
        isCastConnected.setValue(event.isFullscreen());
        // Both also need hasError false, so after onError a fullscreen change keeps them hidden
        // until hasError is cleared.
        showPrevious.setValue(playerConfig.getDisplayTitle() && event.isFullscreen() && !hasError);
        showNext.setValue(playerConfig.getDisplayDescription() && event.isFullscreen() && !hasError);
    }

    @Override
    public final void onError(ErrorEvent event) {
        // hasError blocks updateLoadingState until onPlaylistState or onPlayerIdle clears it.
        hasError = true;
        resetPlaybackState();
    }

    @Override
    public final void onItemSelected(ItemSelectedEvent event) {
        // Same handling as onError, so a selected item also blocks updateLoadingState until
        // hasError is cleared.
        hasError = true;
        resetPlaybackState();
    }

    // No dispatcher calls this: SetupEventDispatcher hands READY to PlayerIdleListener.onSeek,
    // the SEEK handler.
    public final void onPlayerIdle(SeekEvent event) {
        hasError = false;
        suppressed = false;
        // Armed so that the next updateLoadingState restarts playback.
        restartPending = true;
        setVisible(true);
        isPlaying.setValue(true);
        isPaused.setValue(false);
        isAdBreak.setValue(false);
        isIdle.setValue(false);
        hasMultipleItems.setValue(false);
        canRewind.setValue(false);
        canFastForward.setValue(false);
        showPrevious.setValue(false);
        showNext.setValue(false);
        isOverlayVisible.setValue(false);
    }

    @Override
    public final void onAttach(PlayerConfig config) {
        // super runs first. playerConfig is stored before any listener is registered, so any
        // handler reached through these registrations can read it.
        super.onAttach(config);
        playerConfig = config;
        
        isPlaying.setValue(false);
        isPaused.setValue(false);
        hasMultipleItems.setValue(false);
        canRewind.setValue(false);
        isAdBreak.setValue(false);
        canFastForward.setValue(false);
        isIdle.setValue(false);
        isCastConnected.setValue(false);
        hasPendingPlay.setValue(false);
        isAdActive.setValue(false);
        // The spinner starts shown. updateLoadingState, onPlaylistLoad, onPlaylistComplete and
        // resetPlaybackState hide it.
        isSpinnerVisible.setValue(true);
        
        // onDetach removes these seventeen registrations. Adding one here needs a matching removal
        // there.
        setupEvents.addListener(SetupEventType.READY, this);
        setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        displayEvents.addListener(PlayerEvent.ERROR, this);
        displayEvents.addListener(PlayerEvent.PLAY, this);
        displayEvents.addListener(PlayerEvent.PAUSE, this);
        displayEvents.addListener(PlayerEvent.IDLE, this);
        displayEvents.addListener(PlayerEvent.BUFFER, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST, this);
        seekEvents.addListener(PlayerTimeEvent.SEEKED, this);
        seekEvents.addListener(PlayerTimeEvent.SEEK, this);
        seekEvents.addListener(PlayerTimeEvent.TIME, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        castEvents.addListener(CastEventType.CAST, this);
        
        // The starting visibility comes from the UI config's center-controls flag, still through
        // the overridden setVisible.
        setVisible(config.getUiConfig().isCenterControlsDisplayed());
        title.setValue("");
        description.setValue("");
        showPrevious.setValue(config.getDisplayTitle());
        showNext.setValue(config.getDisplayDescription());
        suppressUpdates = false;
    }

    @Override
    public final void onSeeked(TimeEvent event) {
        // Same cast-session check as onSeek. Without an active session, the controls are shown
        // again once the seek completes.
        boolean hasActiveSession = false;
        com.longtailvideo.jwplayer.cast.g_2 castService = playerCore.R;
        if (castService != null) {
            Session session = castService.b.b.getSessionManager().getCurrentCastSession();
            if (session != null && !session.isDisconnected()) {
                hasActiveSession = true;
            }
        }
        
        if (!hasActiveSession) {
            setVisible(true);
        }
    }

    /**
     * After this, playerConfig is null, so onAttach must run again before any handler that
     * reads it.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        setupEvents.removeListener(SetupEventType.READY, this);
        displayEvents.removeListener(PlayerEvent.PLAY, this);
        displayEvents.removeListener(PlayerEvent.PAUSE, this);
        displayEvents.removeListener(PlayerEvent.ERROR, this);
        displayEvents.removeListener(PlayerEvent.IDLE, this);
        displayEvents.removeListener(PlayerEvent.BUFFER, this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEvent.PLAYLIST, this);
        seekEvents.removeListener(PlayerTimeEvent.SEEK, this);
        seekEvents.removeListener(PlayerTimeEvent.SEEKED, this);
        seekEvents.removeListener(PlayerTimeEvent.TIME, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        castEvents.removeListener(CastEventType.CAST, this);
        playerConfig = null;
    }

    @Override
    public final void onDestroy() {
        // After this, any handler that dereferences playerCore, such as restartPlayback, onSeek or
        // onPlaylistState, fails, so this call must come last.
        super.onDestroy();
        playerCore = null;
        playerPlugins = null;
        displayEvents = null;
        playlistEvents = null;
        seekEvents = null;
        setupEvents = null;
        adEvents = null;
        fullscreenEvents = null;
        uiLayout = null;
        autoplayController = null;
    }

    @Override
    public final void setVisible(Boolean visible) {
        // While playing, showing also depends on castController; a pending hide request is consumed once
        boolean isCasting = true;
        // Example: visible true in state PLAYING with castController.isReady() false hides the
        // controls. In any other state, the requested value passes unless a hide request is
        // pending.
        if (getStore().getValue() == PlayerState.PLAYING) {
            isCasting = castController.isReady();
        }
        
        // Example: with a hide request pending, setVisible(true) hides and clears the request, so
        // the next setVisible(true) shows.
        super.setVisible(visible && isCasting && !autoplayController.isHideRequested());
        if (autoplayController.isHideRequested()) {
            autoplayController.setHideRequested(false);
        }
    }

    @Override
    public final void onAdBreakStart(AdClickEvent event) {
        // The suppressed flag stays set until onPlaylistItem, onAdBreakEnd or onPlayerIdle clears
        // it.
        setVisible(false);
        suppressed = true;
    }
}
