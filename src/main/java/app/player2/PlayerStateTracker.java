/*
 * Subscribes one object to four event dispatchers and folds their callbacks into two pieces of
 * state: a LiveData of PlayerState for observers and a plain adBreakActive flag. The constructor
 * seeds the LiveData with UNSET and then registers for setup, player, playlist and ad event types.
 * After that, each callback publishes a fixed state, updates the flag, or does both. No callback
 * reads the current state, so the last event received decides the value.
 */
package app.player2;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.CompleteEvent;
import app.event.ConfigEvent;
import app.event.ErrorEvent;
import app.event.ItemSelectedEvent;
import app.event.PlaylistEvent2;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadEvent;
import app.event.PlaylistStateEvent;

import androidx.lifecycle.MutableLiveData;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.AdListener2;
import app.events.CastListener;
import app.events.ConfigListener;
import app.events.FullscreenListener;
import app.events.FullscreenStateListener;
import app.events.PlayerEventListener;
import app.events.PlaylistCompleteListener;
import app.events.PresenterLifecycle;
import app.events.SetupListener;

import app.events2.AdEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SetupEventDispatcher;

import app.eventtypes.AdEventType;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.SetupEventType;

import app.event.PlaylistCompleteEvent;

import app.playerapi.PlayerState;

/**
 * Tracks the player state and whether an ad break is currently active.
 */
public final class PlayerStateTracker implements PlaylistCompleteListener, AdBreakEndListener, AdBreakStartListener, SetupListener,
        ConfigListener, FullscreenStateListener, AdListener2, PresenterLifecycle,
        FullscreenListener, PlayerEventListener, CastListener {
    /**
     * Set only by ad break start; cleared by a new playlist item, ad break end and playlist completion.
     */
    public boolean adBreakActive;
    /**
     * Published with setValue, which LiveData only accepts on the main thread, so every callback
     * here must arrive there.
     */
    public MutableLiveData<PlayerState> playerState;

    public PlayerStateTracker(SetupEventDispatcher setupEventDispatcher, PlayerEventDispatcher playerEventDispatcher,
                              PlaylistEventDispatcher playlistEventDispatcher, AdEventDispatcher adEventDispatcher) {
        // Created and seeded before any addListener call, so a callback that arrives during
        // registration finds a non-null LiveData, and observers see UNSET rather than no value.
        playerState = new MutableLiveData<>();
        playerState.setValue(PlayerState.UNSET);

        setupEventDispatcher.addListener(SetupEventType.SETUP_ERROR, this);
        playerEventDispatcher.addListener(PlayerEvent.COMPLETE, this);

        playerEventDispatcher.addListener(PlayerEvent.ERROR, this);
        playerEventDispatcher.addListener(PlayerEvent.PLAY, this);
        playerEventDispatcher.addListener(PlayerEvent.PAUSE, this);
        playerEventDispatcher.addListener(PlayerEvent.IDLE, this);
        playerEventDispatcher.addListener(PlayerEvent.BUFFER, this);

        playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEventDispatcher.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);

        adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new playlist item also ends any ad break, but the player state is left unchanged.
        adBreakActive = false;
    }

    @Override
    public final void onPlaylistState(PlaylistStateEvent playlistStateEvent) {
        // Publishes LOADING; no other callback sets this state.
        playerState.setValue(PlayerState.LOADING);
    }

    @Override
    public final void onAdBreakEnd(AdEvent adEvent) {
        adBreakActive = false;
        // After an ad break ends, the state is reported as PLAYING no matter what it was before
        // the break.
        playerState.setValue(PlayerState.PLAYING);
    }

    @Override
    public final void onConfig(ConfigEvent configEvent) {
        // PLAY maps to PLAYING, the same state the end of an ad break publishes.
        playerState.setValue(PlayerState.PLAYING);
    }

    @Override
    public final void onPlaylistLoad(PlaylistLoadEvent playlistLoadEvent) {
        playerState.setValue(PlayerState.PAUSED);
    }

    @Override
    public final void onPlaylist2(PlaylistEvent2 playlistEvent2) {
        playerState.setValue(PlayerState.IDLE);
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        // COMPLETE is set only here; onPlaylistComplete publishes IDLE instead.
        playerState.setValue(PlayerState.COMPLETE);
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        playerState.setValue(PlayerState.ERROR);
    }

    @Override
    public final void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
        // Publishes ERROR, the same value as onError, so observers cannot tell the two apart.
        playerState.setValue(PlayerState.ERROR);
    }

    @Override
    public final void onPlaylistComplete(PlaylistCompleteEvent playlistCompleteEvent) {
        // Publishes IDLE, as onPlaylist2 does, and also clears the ad flag.
        playerState.setValue(PlayerState.IDLE);
        adBreakActive = false;
    }

    @Override
    public final void onAdBreakStart(AdClickEvent adClickEvent) {
        // Only sets the flag; the published player state does not change when a break starts.
        adBreakActive = true;
    }
}
