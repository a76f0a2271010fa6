/*
 * Turns player, playlist, seek, caption, buffer, ad and fullscreen events into LiveData holders
 * that the controls UI observes. It also turns UI actions back into calls on the core player, the
 * settings-menu controller or the JavaScript bridge. Every show or hide request goes through the
 * overridden setVisible, which also requires the click view model to be ready and the autoplay
 * policy to be inactive. Time events pass through updateTimeState, which takes the stream type and
 * the live-edge flag from the sign of the duration. The lifecycle order is construct, onAttach,
 * onDetach, then onDestroy, which nulls the dispatchers that onDetach still uses.
 */
package app.player.ui;

import app.player.provider.ExecutorHolder;

import app.captions.CaptionKind;

import app.event.AdClickEvent;
import app.event.AdEvent;
import app.event.BufferEvent;
import app.event.CaptionsEvent;
import app.event.PlaylistCompleteEvent;
import app.event.ConfigEvent;
import app.event.ErrorEvent;
import app.event.ItemSelectedEvent;
import app.event.FullscreenEvent;
import app.event.MuteEvent;
import app.event.PlaybackRateChangedEvent;
import app.event.PlaylistLoadedEvent;
import app.event.PlaylistEvent2;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadEvent;
import app.event.ReadyEvent;
import app.event.SeekEvent;
import app.event.ProgressEvent;
import app.event.SeekEvent2;
import app.event.TimeEvent;

import app.events.AdBreakEndListener;
import app.events.AdBreakStartListener;
import app.events.AdListener2;
import app.events.BufferEventListener;
import app.events.CaptionsListener;
import app.events.CastListener;
import app.events.ConfigListener;
import app.events.FullscreenEventListener;
import app.events.FullscreenStateListener;
import app.events.MuteListener;
import app.events.PlaybackRateChangedListener;
import app.events.PlayerEventListener;
import app.events.PlayerIdleListener;
import app.events.PlaylistCompleteListener;
import app.events.PlaylistErrorListener;
import app.events.PlaylistListener;
import app.events.PlaylistLoadedListener;
import app.events.PresenterLifecycle;
import app.events.ProgressListener;
import app.events.SeekedListener;

import app.events2.AdEventDispatcher;
import app.events2.BufferEventDispatcher;
import app.events2.CaptionEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SeekEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.SetupEventDispatcher;
import app.events2.VolumeEventDispatcher;

import app.items.PlaylistItemInfo;
import app.lifecycle.PlayerLifecycleListener;
import app.model.SeekRange;
import app.player2.PlayerStateTracker;
import app.player2.StreamType;
import app.playlist.PlaylistEntry;
import app.playlist.PlaylistHolder;
import player.SeekEventType;
import player.SeekRangeEvent;
import player.SeekRangeListener;
import app.playerapi.PlayerState;
import app.state.StateSource;
import app.thumbnails.ThumbnailManager;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.cast.framework.Session;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.ui.ControlsManager;
import com.jwplayer.ui.UiVisibilityController;
import com.longtailvideo.jwplayer.core.c_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import menu.MenuContext;
import app.tracks.TrackSelector;
import playback.AutoplayPolicy;
import related.RelatedFeedController;
import app.playback.PlaybackController;

/**
 * The type Player view model.
 */
public final class PlayerViewModel extends UiComponentBase
        implements SeekRangeListener, StateSource.StateListener,
        AdBreakStartListener, AdBreakEndListener, MuteListener, BufferEventListener,
        CaptionsListener, ConfigListener, PlaylistListener, FullscreenEventListener,
        FullscreenStateListener, ProgressListener, AdListener2, PresenterLifecycle, PlaybackRateChangedListener,
        PlaylistCompleteListener, PlayerEventListener, PlaylistLoadedListener, PlayerIdleListener,
        PlaylistErrorListener, CastListener, SeekedListener,
        PlayerLifecycleListener, RelatedFeedController.Listener {

    /**
     * Mirrors player, playlist, caption, ad and seek-range events into LiveData for the controls
     * UI. Dispatcher listeners are attached in onAttach and detached in onDetach, so the two lists
     * must stay paired.
     */
    private final ExecutorHolder javascriptBridge;
    /**
     * Source of the any-visible flag that onAttach begins observing; each change is copied into
     * overlayVisible.
     */
    private ControlsViewModel3 visibilityHost;
    private c_2 corePlayer;
    private PlayerEventDispatcher playerEvents;
    private PlaylistEventDispatcher playlistEvents;
    private VolumeEventDispatcher muteEvents;
    private FullscreenEventDispatcher fullscreenEvents;
    private SeekEventDispatcher2 seekEvents;
    private CaptionEventDispatcher captionEvents;
    private BufferEventDispatcher bufferEvents;
    private AdEventDispatcher adEvents;
    private ControlsManager.PlaylistToggle uiController;
    private ControlsManager.SettingsMenuListener overlayController;
    private Handler mainHandler;
    private RelatedFeedController playerRegistry;
    /**
     * Its isReady result gates every setVisible call made through this class.
     */
    private ControlsViewModel2 clickController;
    /**
     * While isActive returns true, setVisible always passes false to the base class.
     */
    private AutoplayPolicy adState;
    private SeekEventDispatcher seekRangeEvents;
    private SetupEventDispatcher setupEvents;
    private PlaybackController mediaHolder;
    private ControlsManager.ChaptersListener metadataSource;
    private TrackSelector trackSelector;
    private ThumbnailManager thumbnailLoader;

    public PlayerViewModel(@NonNull Handler handler,
                           @NonNull PlayerStateTracker playerStateTracker,
                           @NonNull AutoplayPolicy autoplayPolicy,
                           @NonNull c_2 corePlayer,
                           @NonNull PlaybackController mediaHolder,
                           @NonNull RelatedFeedController relatedFeedController,
                           @NonNull SetupEventDispatcher setupEvents,
                           @NonNull PlayerEventDispatcher playerEvents,
                           @NonNull PlaylistEventDispatcher playlistEvents,
                           @NonNull VolumeEventDispatcher volumeEvents,
                           @NonNull FullscreenEventDispatcher fullscreenEvents,
                           @NonNull SeekEventDispatcher2 seekEvents,
                           @NonNull CaptionEventDispatcher captionEvents,
                           @NonNull BufferEventDispatcher bufferEvents,
                           @NonNull ControlsEventDispatcher controlsEvents,
                           @NonNull ExecutorHolder javascriptBridge,
                           @NonNull AdEventDispatcher adEvents,
                           @NonNull ControlsManager.PlaylistToggle uiController,
                           @NonNull ControlsManager.SettingsMenuListener overlayController,
                           @NonNull ControlsViewModel3 visibilityHost,
                           @NonNull UiVisibilityController uiContainer,
                           @NonNull MenuContext menuContext,
                           @NonNull ThumbnailManager thumbnailLoader,
                           @NonNull ControlsViewModel2 clickController,
                           @NonNull SeekEventDispatcher seekRangeEvents,
                           ControlsManager.ChaptersListener metadataSource,
                           TrackSelector trackSelector) {
        // The constructor only stores collaborators and creates empty holders; no listener is
        // registered until onAttach.
        super(controlsEvents, menuContext, playerStateTracker, uiContainer);

        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.muteEvents = volumeEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.seekEvents = seekEvents;
        this.captionEvents = captionEvents;
        this.bufferEvents = bufferEvents;
        this.setupEvents = setupEvents;
        this.javascriptBridge = javascriptBridge;
        this.adEvents = adEvents;
        this.corePlayer = corePlayer;
        this.mediaHolder = mediaHolder;
        this.adState = autoplayPolicy;
        this.playerRegistry = relatedFeedController;
        this.uiController = uiController;
        this.overlayController = overlayController;
        this.visibilityHost = visibilityHost;
        this.mainHandler = handler;
        this.thumbnailLoader = thumbnailLoader;
        this.clickController = clickController;
        this.seekRangeEvents = seekRangeEvents;
        this.metadataSource = metadataSource;
        this.trackSelector = trackSelector;
        // Every holder starts with no value, so getValue() returns null until an event or onAttach
        // sets it; callers below null-check duration, repeatEnabled and isDvr for this reason.
        this.position = new MutableLiveData();
        this.duration = new MutableLiveData();
        this.volume = new MutableLiveData();
        this.hasCaptionTracks = new MutableLiveData();
        this.captionsActive = new MutableLiveData();
        this.overlayVisible = new MutableLiveData();
        this.isLive = new MutableLiveData();
        this.isDvr = new MutableLiveData();
        this.streamType = new MutableLiveData();
        this.atLiveEdge = new MutableLiveData();
        this.hasMultipleItems = new MutableLiveData();
        this.controlsEnabled = new MutableLiveData();
        this.chromeVisible = new MutableLiveData();
        this.settingsEnabled = new MutableLiveData();
        this.nextEnabled = new MutableLiveData();
        this.repeatEnabled = new MutableLiveData();
        this.bufferPercent = new MutableLiveData();
        this.playlistItems = new MutableLiveData();
        this.thumbnailMode = new MutableLiveData();
        this.thumbnailImage = new MutableLiveData();
        this.captions = new MutableLiveData();
        this.playbackRate = new MutableLiveData();
        this.seekRangeData = new MutableLiveData();
        this.adBreakActive = new MutableLiveData();
        this.castAvailable = new MutableLiveData();
    }

    /**
     * Classifies the stream by duration: exactly -1 is live, anything below -1 is DVR, and
     * anything else is VOD. Example: dur -120 with pos -10 gives DVR and position 110, and with no
     * seek range the threshold is 30, so atLiveEdge is true. Dur 60 with pos 12 gives VOD and
     * atLiveEdge false.
     */
    private void updateTimeState(double pos, double dur) {
        if (dur == -1.0D) {
            this.isLive.setValue(true);
            this.isDvr.setValue(false);
            this.streamType.setValue(StreamType.LIVE);
        } else if (dur < -1.0D) {
            this.isDvr.setValue(true);
            this.isLive.setValue(false);
            this.streamType.setValue(StreamType.DVR);
        } else {
            this.streamType.setValue(StreamType.VOD);
            this.isLive.setValue(false);
            this.isDvr.setValue(false);
        }

        this.duration.setValue(dur);
        // This threshold applies until a SEEK_RANGE event has stored a range, after which the
        // range's liveEdge replaces it.
        long activeDvrWindow = 30L;
        SeekRange range = this.seekRangeData.getValue();
        if (range != null) {
            activeDvrWindow = range.liveEdge;
        }

        // Negative positions are relative to the end of the window
        if (pos < 0.0D) {
            pos += Math.abs(dur);
        }

        this.position.setValue(pos);
        // For live streams the flag is true whatever the position; otherwise the adjusted position
        // is compared with the threshold, and this includes VOD.
        this.atLiveEdge.setValue(dur == -1.0D || pos >= (double) activeDvrWindow);
    }

    private void observeVisibility(ControlsViewModel3 host) {
        // onAttach posts this through mainHandler, since LiveData accepts observeForever only on
        // the main thread.
        host.getAnyVisible().observeForever((visible) -> {
            this.onVisibilityChanged(visible);
        });
    }

    /**
     * Reached from the observeForever callback, which LiveData runs on the main thread, so
     * setValue is allowed here.
     */
    private void onVisibilityChanged(Boolean isVisible) {
        this.overlayVisible.setValue(isVisible);
    }

    /**
     * Example: currentIndex 1 with playlistSize 3 gives hasNext true, so nextEnabled equals
     * repeatEnabled; with playlistSize 0 the bound is -1 and hasNext is false. playlistSize
     * changes only in onPlaylistLoaded and currentIndex only in onPlaylistItem.
     */
    private void updateNextState() {
        boolean hasNext = this.currentIndex < this.playlistSize - 1;
        // Before onAttach or the first fullscreen event the value is null and is read as false.
        Boolean repeatEnabled = this.repeatEnabled.getValue();
        if (repeatEnabled == null) {
            repeatEnabled = false;
        }

        this.nextEnabled.setValue(repeatEnabled && hasNext);
    }

    public LiveData<Integer> getBufferPercent() {
        return this.bufferPercent;
    }

    public LiveData<List<Caption>> getCaptions() {
        return this.captions;
    }

    public LiveData<StreamType> getStreamType() {
        return this.streamType;
    }

    public LiveData<List<PlaylistItemInfo>> getPlaylistItems() {
        return this.playlistItems;
    }

    public LiveData<Bitmap> getThumbnailImage() {
        return this.thumbnailImage;
    }

    public LiveData<Double> getPosition() {
        return this.position;
    }

    public LiveData<Double> getDuration() {
        return this.duration;
    }

    public LiveData<Integer> getThumbnailMode() {
        return this.thumbnailMode;
    }

    public LiveData<Double> getPlaybackRate() {
        return this.playbackRate;
    }

    public LiveData<SeekRange> getSeekRange() {
        return this.seekRangeData;
    }

    public LiveData<String> getTitle() {
        return this.metadataSource.getChapterTitle();
    }

    public LiveData<Boolean> getCaptionsActive() {
        return this.captionsActive;
    }

    public LiveData<Boolean> getHasCaptionTracks() {
        return this.hasCaptionTracks;
    }

    public LiveData<Boolean> getOverlayVisible() {
        return this.overlayVisible;
    }

    public LiveData<Boolean> getCastAvailable() {
        return this.castAvailable;
    }

    public LiveData<Boolean> getIsLive() {
        return this.isLive;
    }

    public LiveData<Boolean> getIsDvr() {
        return this.isDvr;
    }

    public LiveData<Boolean> getHasMultipleItems() {
        return this.hasMultipleItems;
    }

    public LiveData<Boolean> getControlsEnabled() {
        return this.controlsEnabled;
    }

    public LiveData<Boolean> getChromeVisible() {
        return this.chromeVisible;
    }

    public LiveData<Boolean> getSettingsEnabled() {
        return this.settingsEnabled;
    }

    public LiveData<Boolean> getRepeatEnabled() {
        return this.repeatEnabled;
    }

    public MutableLiveData<Boolean> getAdBreakActive() {
        return this.adBreakActive;
    }

    public MutableLiveData<Boolean> getAtLiveEdge() {
        return this.atLiveEdge;
    }

    public LiveData<Boolean> getMetadataVisible() {
        return this.metadataSource.isChaptersVisible();
    }

    @Override
    public void onProgress(ProgressEvent event) {
        // Skipped when the duration is exactly -1. The value is index times duration over 100,
        // truncated by intValue and then made non-negative. For example index 50 with duration -40
        // gives -20, which is stored as 20.
        if (event.getDuration() != -1.0D) {
            double bufferPercent = event.getIndex() * event.getDuration() / 100.0D;
            Double bufferPercentValue = bufferPercent;
            int bufferPercentage = bufferPercentValue.intValue();
            this.bufferPercent.setValue(Math.abs(bufferPercentage));
        }

    }

    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent event) {
        // When adPlaying is set this passes false, so the controls are hidden rather than left as
        // they were.
        this.setVisible(!this.adPlaying);
    }

    @Override
    public void onNextUpItemLoaded(PlaylistEntry playlistEvent) {
        // This only ever sets true, and a null item leaves the flag unchanged; only
        // onPlaylistLoaded and onAttach can set it false.
        if (playlistEvent.item != null) {
            this.hasMultipleItems.setValue(true);
        }

    }

    @Override
    public void onNextUpListLoaded(PlaylistHolder playlistEvent) {
        if (playlistEvent.items != null) {
            this.hasMultipleItems.setValue(true);
        }

    }

    @Override
    public void onSeek(SeekEvent event) {
        // The thumbnail is looked up for the seek target position, before the seek has finished.
        this.thumbnailImage.setValue(this.thumbnailLoader.getThumbnail(event.getPosition()));
        // Casting means a cast session exists and is still connected
        com.longtailvideo.jwplayer.cast.g_2 castManager = this.corePlayer.R;
        boolean casting = false;
        if (castManager != null) {
            Session currentCastSession = castManager.b.b.getSessionManager().getCurrentCastSession();
            casting = currentCastSession != null && !currentCastSession.isDisconnected();
        }
        // castAvailable becomes true on SEEK and false on SEEKED, and neither handler changes it
        // while a connected cast session exists.
        if (!casting) {
            this.castAvailable.setValue(true);
        }

    }

    @Override
    public void onSeeked(TimeEvent event) {
        // The stored duration is reused, with 0 when no value exists yet. A DVR duration keeps its
        // negative sign, so a negative time is re-based exactly as in onTime.
        Double durValue = this.duration.getValue();
        double dur = durValue != null ? durValue : 0.0D;
        this.updateTimeState(event.getTime(), dur);
        com.longtailvideo.jwplayer.cast.g_2 castManager = this.corePlayer.R;
        boolean casting = false;
        if (castManager != null) {
            Session currentCastSession = castManager.b.b.getSessionManager().getCurrentCastSession();
            casting = currentCastSession != null && !currentCastSession.isDisconnected();
        }
        if (!casting) {
            this.castAvailable.setValue(false);
        }

    }

    @Override
    public void setVisible(Boolean visible) {
        boolean isReady = this.clickController.isReady();
        super.setVisible(visible && isReady && !this.adState.isActive());
    }

    @Override
    public void onPlaylistLoaded(PlaylistLoadedEvent playlistEvent) {
        // playlistSize feeds updateNextState, but nextEnabled is not recomputed here; that happens
        // on fullscreen, config and playlist-load events.
        this.playlistSize = playlistEvent.getPlaylist().size();
        if (playlistEvent.getPlaylist().size() > 1) {
            this.hasMultipleItems.setValue(true);
        } else {
            this.hasMultipleItems.setValue(false);
        }

    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new item resets per-item state: position and duration go to 0, both ad flags are
        // cleared, the playback rate becomes null, and the controls are hidden until a later event
        // shows them.
        this.currentIndex = event.getIndex();
        // Thumbnail mode switches to 103 when the item carries a thumbnails track
        this.thumbnailMode.setValue(101);
        // With a null caption list both passes are skipped and the mode stays 101; otherwise the
        // second pass sets the same value as the first.
        List<Caption> captions = event.getItem().n();
        if (captions != null) {
            for (Caption caption : captions) {
                if (caption.g().equals(CaptionKind.THUMBNAILS)) {
                    this.thumbnailMode.setValue(103);
                }
            }
        }

        this.overlayVisible.setValue(false);
        this.duration.setValue(0.0D);
        this.position.setValue(0.0D);
        this.adPlaying = false;
        this.adBreakActive.setValue(false);
        this.playbackRate.setValue(null);
        this.setVisible(false);

        if (event.getItem().n() != null) {
            for (Caption caption : event.getItem().n()) {
                boolean isThumbnailCaption = caption.g() == CaptionKind.THUMBNAILS;
                if (isThumbnailCaption) {
                    this.thumbnailMode.setValue(103);
                }
            }
        }

    }

    @Override
    public void onPlaylistUpdated(List<PlaylistItemInfo> playlist) {
        this.playlistItems.setValue(playlist);
    }

    @Override
    public void onVisibilityChange(boolean visible) {
        super.onVisibilityChange(visible);
        // The flag is inverted only while loading, playing or paused; in other states, such as
        // IDLE, only the base class update runs.
        PlayerState currentState = this.getStore().getValue();
        if (currentState == PlayerState.LOADING || currentState == PlayerState.PLAYING || currentState == PlayerState.PAUSED) {
            this.setVisible(!visible);
        }

    }

    @Override
    public void onBuffer(BufferEvent event) {
        // pendingCount is shared with the caption logic, so a buffer event also changes the value
        // that toggleCaptions and onCaptions read; captionsActive follows whether it is above 0.
        this.pendingCount = event.getPercent();
        this.captionsActive.setValue(this.pendingCount > 0);
    }

    @Override
    public void onCaptions(CaptionsEvent event) {
        // A caption event that follows toggleCaptions from 0, while pendingCount is above 0, is
        // used as a reselect. It selects the track numbered by pendingCount and clears seekPending
        // without touching any caption LiveData.
        boolean intercepted = this.pendingCount > 0 && this.seekPending;
        if (intercepted) {
            this.trackSelector.selectTrack(this.pendingCount);
            this.seekPending = false;
        }

        if (!intercepted) {
            List<Caption> captionList = event.getCaptions();
            this.captions.setValue(captionList);
            this.pendingCount = event.getIndex();
            MutableLiveData<Boolean> viewToUpdate;
            Boolean value;
            // With two or more entries tracks are offered and captionsActive shows whether the
            // index is nonzero. With zero or one entry hasCaptionTracks is set false and
            // captionsActive keeps its old value. size() is called without a null check, so the
            // event must carry a list.
            if (captionList.size() >= 2) {
                this.hasCaptionTracks.setValue(true);
                viewToUpdate = this.captionsActive;
                value = this.pendingCount > 0;
            } else {
                viewToUpdate = this.hasCaptionTracks;
                value = false;
            }

            viewToUpdate.setValue(value);
        }

    }

    @Override
    public void onTime(SeekEvent2 event) {
        // Unlike onSeeked, this takes the duration from the event itself.
        this.updateTimeState(event.getPosition(), event.getDuration());
    }

    @Override
    public void onPlaybackRateChanged(PlaybackRateChangedEvent event) {
        this.playbackRate.setValue(event.getPlaybackRate());
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        // The fullscreen state is what repeatEnabled stores, so nextEnabled is recalculated right
        // after it. The controls are then offered unless the store reads IDLE, and notifyShown
        // runs in either case.
        boolean repeatState = event.isFullscreen();
        this.repeatEnabled.setValue(repeatState);
        this.updateNextState();
        this.setVisible(this.getStore().getValue() != PlayerState.IDLE);
        this.notifyShown();
    }

    @Override
    public void onConfig(ConfigEvent event) {
        // Passes a flag read from the core player to uiContainer.setAdBreakActive, then refreshes
        // nextEnabled from the current index, size and repeat values.
        this.uiContainer.setAdBreakActive(((com.longtailvideo.jwplayer.core.providers.a_2) this.corePlayer.H.a()).v());
        this.updateNextState();
    }

    @Override
    public void onAttach(PlayerConfig config) {
        super.onAttach(config);
        this.playerRegistry.listeners.add(this);
        this.setupEvents.addListener(app.eventtypes.SetupEventType.SETUP_ERROR, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.FIRST_FRAME, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.PLAYBACK_RATE_CHANGED, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.PLAY, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.PAUSE, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.IDLE, this);
        this.playerEvents.addListener(app.eventtypes.PlayerEvent.ERROR, this);
        this.playlistEvents.addListener(app.eventtypes.PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(app.eventtypes.PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.addListener(app.eventtypes.PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.muteEvents.addListener(app.eventtypes.VolumeEventType.MUTE, this);
        this.fullscreenEvents.addListener(app.eventtypes.FullscreenEvent.FULLSCREEN, this);
        this.seekEvents.addListener(app.eventtypes.PlayerTimeEvent.SEEKED, this);
        this.seekEvents.addListener(app.eventtypes.PlayerTimeEvent.SEEK, this);
        this.seekEvents.addListener(app.eventtypes.PlayerTimeEvent.TIME, this);
        this.captionEvents.addListener(app.eventtypes.CaptionEventType.CAPTIONS_LIST, this);
        this.captionEvents.addListener(app.eventtypes.CaptionEventType.CAPTIONS_CHANGED, this);
        this.bufferEvents.addListener(app.eventtypes.BufferEventType.BUFFER_CHANGE, this);
        this.adEvents.addListener(app.eventtypes.AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(app.eventtypes.AdEventType.AD_BREAK_END, this);
        this.seekRangeEvents.addListener(SeekEventType.SEEK_RANGE, this);
        // Sets fresh defaults for a new setup: zero time, no caption tracks, not live, controls
        // disabled. There are multiple items only when the config playlist has more than one
        // entry, so a null or one-entry playlist gives false.
        List<PlaylistItem> playlist = config.getPlaylist();
        this.duration.setValue(0.0D);
        this.position.setValue(0.0D);
        this.volume.setValue(config.getMute());
        this.hasCaptionTracks.setValue(false);
        this.captionsActive.setValue(false);
        this.overlayVisible.setValue(false);
        this.repeatEnabled.setValue(false);
        this.isLive.setValue(false);
        this.isDvr.setValue(false);
        boolean hasMultipleItems = playlist != null && playlist.size() > 1;
        this.hasMultipleItems.setValue(hasMultipleItems);
        this.controlsEnabled.setValue(false);
        this.chromeVisible.setValue(false);
        boolean settingsEnabled = config.getUiConfig().isSettingsMenuDisplayed();
        this.settingsEnabled.setValue(settingsEnabled);
        this.nextEnabled.setValue(false);
        // Observation starts only when this post runs on the handler's thread, so overlayVisible
        // does not follow the host until then.
        this.mainHandler.post(() -> {
            this.observeVisibility(this.visibilityHost);
        });
        this.streamType.setValue(StreamType.UNKNOWN);
        this.corePlayer.P.b.add(this);
        this.captions.setValue(null);
        this.playbackRate.setValue(null);
        // Clears caption state from an earlier setup so onCaptions does not reselect a stale
        // track.
        this.pendingCount = 0;
    }

    @Override
    public void onDetach() {
        // Removes exactly the listeners added in onAttach, plus the two list registrations.
        super.onDetach();
        this.setupEvents.removeListener(app.eventtypes.SetupEventType.SETUP_ERROR, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.FIRST_FRAME, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.PLAYBACK_RATE_CHANGED, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.PLAY, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.PAUSE, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.ERROR, this);
        this.playerEvents.removeListener(app.eventtypes.PlayerEvent.IDLE, this);
        this.playlistEvents.removeListener(app.eventtypes.PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.removeListener(app.eventtypes.PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(app.eventtypes.PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.muteEvents.removeListener(app.eventtypes.VolumeEventType.MUTE, this);
        this.fullscreenEvents.removeListener(app.eventtypes.FullscreenEvent.FULLSCREEN, this);
        this.seekEvents.removeListener(app.eventtypes.PlayerTimeEvent.SEEK, this);
        this.seekEvents.removeListener(app.eventtypes.PlayerTimeEvent.SEEKED, this);
        this.seekEvents.removeListener(app.eventtypes.PlayerTimeEvent.TIME, this);
        this.captionEvents.removeListener(app.eventtypes.CaptionEventType.CAPTIONS_LIST, this);
        this.captionEvents.removeListener(app.eventtypes.CaptionEventType.CAPTIONS_CHANGED, this);
        this.bufferEvents.removeListener(app.eventtypes.BufferEventType.BUFFER_CHANGE, this);
        this.adEvents.removeListener(app.eventtypes.AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(app.eventtypes.AdEventType.AD_BREAK_END, this);
        this.seekRangeEvents.removeListener(SeekEventType.SEEK_RANGE, this);
        // These two removals pair with the list additions in onAttach and must run while
        // corePlayer and playerRegistry are still set, that is before onDestroy.
        this.corePlayer.P.b.remove(this);
        this.playerRegistry.listeners.remove(this);
    }

    @Override
    public void onDestroy() {
        // Clears collaborator references. After this, onDetach and any action method that uses
        // corePlayer, trackSelector or a nulled dispatcher would throw NullPointerException, so
        // this must come last.
        super.onDestroy();
        this.playerEvents = null;
        this.playlistEvents = null;
        this.muteEvents = null;
        this.seekEvents = null;
        this.captionEvents = null;
        this.bufferEvents = null;
        this.setupEvents = null;
        this.adEvents = null;
        this.seekRangeEvents = null;
        this.corePlayer = null;
        this.trackSelector = null;
        this.mediaHolder = null;
        this.playerRegistry = null;
        this.adState = null;
    }

    @Override
    public void onReady(ReadyEvent event) {
        // Runs a script through the core player with both flags true, then offers the controls,
        // which setVisible may still refuse.
        this.corePlayer.A.a("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true, true);
        this.setVisible(true);
    }

    @Override
    public void onSeekRange(SeekRangeEvent event) {
        // Stores the range whose liveEdge updateTimeState uses as its threshold and seekToLive
        // uses as its target.
        this.seekRangeData.setValue(event.getRange());
    }

    @Override
    public LiveData<PlayerState> getStore() {
        return super.getStore();
    }

    @Override
    public void setStateSource(StateSource playerInstance) {
        this.playerInstance = playerInstance;
    }

    @Override
    public void onAdBreakEnd(AdEvent event) {
        // Ad breaks show the controls on end and hide them on start; showing still depends on the
        // gates in setVisible.
        this.setVisible(true);
    }

    @Override
    public void onAdBreakStart(AdClickEvent event) {
        this.setVisible(false);
    }

    @Override
    public void onError(ErrorEvent event) {
        // Only this handler sets adPlaying, which blocks onPlaylistComplete and updateControlsVisibility.
        this.adPlaying = true;
        this.setVisible(true);
        this.uiContainer.setAdBreakActive(true);
        this.adBreakActive.setValue(true);
    }

    @Override
    public void onItemSelected(ItemSelectedEvent event) {
        // Same as onError except that adPlaying is left unchanged.
        this.setVisible(true);
        this.uiContainer.setAdBreakActive(true);
        this.adBreakActive.setValue(true);
    }

    @Override
    public void onPlaylist2(PlaylistEvent2 event) {
        // Visibility follows uiContainer.casting: true offers the controls and false hides them.
        this.setVisible(this.uiContainer.casting);
    }

    @Override
    public void onPlaylistLoad(PlaylistLoadEvent event) {
        // Does nothing while the inherited suppressed flag is set, and this includes the
        // nextEnabled refresh.
        if (!this.suppressed) {
            this.setVisible(true);
            this.updateNextState();
        }
    }

    public void resetControls() {
        // Toggles the playlist view, hides the controls, and closes the settings menu only if it
        // is open.
        this.uiController.toggle();
        this.notifyHidden();
        if (this.overlayController.isMenuVisible()) {
            this.overlayController.setMenuVisible(false);
        }

    }

    @Override
    public void onMute(MuteEvent event) {
        this.volume.setValue(event.isMuted());
    }

    public void refreshControls() {
        this.notifyHidden();
    }

    public void stopPlayer() {
        // Closes the settings menu first, then calls into the core player and reports the controls
        // as shown.
        if (this.overlayController.isMenuVisible()) {
            this.overlayController.setMenuVisible(false);
        }

        this.corePlayer.B.a().a();
        this.notifyShown();
    }

    public void resetPlayerState() {
        this.notifyShown();
    }

    public void pausePlayback() {
        if (this.overlayController.isMenuVisible()) {
            this.overlayController.setMenuVisible(false);
        }

        // Same menu close as stopPlayer, but notifyShown is not called afterwards.
        this.corePlayer.B.a().b();
    }

    public void showOverlay() {
        this.overlayController.showCaptionsMenu();
    }

    public void hideOverlay() {
        this.overlayController.showPlaybackMenu();
    }

    public void toggleOverlay() {
        // Inverts the menu state: an open menu is closed and a closed one is opened.
        if (this.overlayController.isMenuVisible()) {
            if (this.overlayController.isMenuVisible()) {
                this.overlayController.setMenuVisible(false);
            }
        } else {
            this.overlayController.setMenuVisible(true);
        }

    }

    public void seekTo(double position) {
        // The position is passed unchanged; nothing here clamps it to the duration or the seek
        // range.
        this.corePlayer.e(position);
    }

    public void seekToLive() {
        Boolean dvrData = this.isDvr.getValue();
        // Acts only when isDvr is true, and null is read as false. The stored seek range is read
        // without a null check, so a SEEK_RANGE event must arrive before this is called on a DVR
        // stream. liveEdge is widened from long to double.
        if (dvrData != null ? dvrData : false) {
            this.corePlayer.e(this.seekRangeData.getValue().liveEdge);
        }

    }

    public void toggleCaptions() {
        int pendingCount = this.pendingCount;
        // From 0 this selects track 1 and marks the switch pending for onCaptions; from any
        // other index it selects 0 and clears the mark.
        this.seekPending = pendingCount == 0;
        this.trackSelector.selectTrack(pendingCount != 0 ? 0 : 1);
    }

    public void hideTitle() {
        this.metadataSource.selectChapter();
    }

    public void setFullscreen(boolean state) {
        c_2 player = this.corePlayer;
        player.l.b(state);
        player.B.a().c("fullscreen", state);
    }

    /**
     * Skipped while adPlaying is set, or while the container reports dragging, an ad break or
     * casting. Otherwise the controls are offered when the store reads LOADING or the inherited
     * visibility value is false. For example, PLAYING with visibility true gives false and hides
     * them, and notifyShown runs only for true.
     */
    public void updateControlsVisibility() {
        if (!this.adPlaying) {
            UiVisibilityController container = this.uiContainer;
            if (!container.dragging && !container.adBreakActive && !container.casting) {
                boolean isVisible = this.getStore().getValue() == PlayerState.LOADING || !visibility.getValue();
                this.setVisible(isVisible);
                if (isVisible) {
                    this.notifyShown();
                }
            }
        }

    }

    public void setControlbarVisibility(boolean visible) {
        ExecutorHolder bridge = this.javascriptBridge;
        // Example: visible true gives playerInstance.trigger('controlbarVisibility',
        // {"visible":true}); as the executed text. The put call is wrapped only because
        // JSONObject.put declares JSONException.
        JSONObject object = new JSONObject();
        try {
            object.put("visible", visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String script = String.format("trigger('%s', %s);", "controlbarVisibility", object.toString());
        bridge.executor.execute(String.format("playerInstance.%s", script), true, true);
    }

    private MutableLiveData<Double> position;
    private MutableLiveData<Double> duration;
    private MutableLiveData<Boolean> volume;
    private MutableLiveData<Boolean> hasCaptionTracks;
    private MutableLiveData<Boolean> captionsActive;
    private MutableLiveData<Boolean> overlayVisible;
    private MutableLiveData<Boolean> isLive;
    private MutableLiveData<Boolean> isDvr;
    private MutableLiveData<StreamType> streamType;
    private MutableLiveData<Boolean> atLiveEdge;
    private MutableLiveData<Boolean> hasMultipleItems;
    private MutableLiveData<Boolean> controlsEnabled;
    private MutableLiveData<Boolean> chromeVisible;
    private MutableLiveData<Boolean> settingsEnabled;
    private MutableLiveData<Boolean> nextEnabled;
    private MutableLiveData<Boolean> repeatEnabled;
    private MutableLiveData<Integer> bufferPercent;
    private MutableLiveData<List<PlaylistItemInfo>> playlistItems;
    private MutableLiveData<Integer> thumbnailMode;
    private MutableLiveData<Bitmap> thumbnailImage;
    private MutableLiveData<List<Caption>> captions;
    private MutableLiveData<Double> playbackRate;
    private MutableLiveData<SeekRange> seekRangeData;
    private MutableLiveData<Boolean> adBreakActive;
    private MutableLiveData<Boolean> castAvailable;
    private StateSource playerInstance;
    /**
     * Cleared by onPlaylistItem, so its blocking effect lasts until the next item starts.
     */
    private boolean adPlaying = false;
    /**
     * Together with playlistSize this starts at 0, so updateNextState reports no next item until a
     * playlist load and an item event set both values.
     */
    private int currentIndex = 0;
    private int playlistSize = 0;
    /**
     * Holds either a caption index or a buffer percent, depending on which event wrote it last;
     * toggleCaptions branches on whether it is 0.
     */
    private int pendingCount = 0;
    /**
     * Set by toggleCaptions only when it started from 0, and cleared when onCaptions uses it for a
     * reselect.
     */
    private boolean seekPending = false;
}
