/*
 * Drives the end-of-media up-next screen. It mirrors the playlist, the related feed's items, the
 * selected index, overlay text and visibility as LiveData, and runs a one-second countdown on the
 * main thread before auto-advancing. onComplete reads the related config's onComplete value and
 * chooses between a countdown, playing the first related item at once, or showing the end screen.
 * Showing or hiding the screen toggles the cast controllers and calls into the player, based on
 * the playback state captured when the screen was shown. Calls must come in the order onAttach,
 * events, onDetach, then onDestroy.
 */
package app.player.ui;

import app.event.ControlsEvent2;
import app.event.CompleteEvent;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadedEvent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.AutoAdvanceListener;
import app.events.FullscreenEventListener;
import app.events.FullscreenListener;
import app.events.PlayerEventListener;
import app.events.PlaylistLoadedListener;

import app.player.provider.ConfigProvider;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.RelatedConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.events2.PlayerEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.ViewableEventDispatcher;

import app.eventtypes.FullscreenEvent;
import app.eventtypes.PlayerEvent;
import app.eventtypes.PlaylistEvent;
import app.eventtypes.VisibilityEvent;

import java.util.ArrayList;
import java.util.List;

import menu.CastController;
import menu.ControllerUtils;

import playback.AutoplayPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import related.FeedAnalytics;
import related.RelatedFeedController;

import app.playlist.PlaylistEntry;
import app.playlist.PlaylistHolder;

import s4.JsonSerializer;
import s4.JsonSerializerFactory;

import app.playback.PlaybackController;

import player.PlaybackState;

import labels.LabelProvider;

/**
 * ViewModel for the upNext component.
 */
public final class UpNextController extends BaseViewModel implements PlaylistLoadedListener,
        FullscreenEventListener, PlayerEventListener, FullscreenListener, AutoAdvanceListener, RelatedFeedController.FeedListener {

    private PlaylistEventDispatcher playlistDispatcher;
    private ViewableEventDispatcher viewableDispatcher;
    private PlayerEventDispatcher completeDispatcher;
    private FullscreenEventDispatcher fullscreenDispatcher;

    private com.longtailvideo.jwplayer.core.c_2 player;
    private PlaybackController playbackController;
    private ConfigProvider stateProvider;
    private PlaybackState playerState;

    private String countdownFormat;
    private String defaultText;
    private LabelProvider titleProvider;
    private AutoplayPolicy autoplayPolicy;
    private final int unsetIndex = -1;
    private final int startIndex = 1;
    /**
     * Never changes in this class. It is passed as the index in overlay and end-screen reports.
     */
    private int currentIndex = 0;
    private List<CastController> listeners;
    /**
     * Seconds left. It is set from the autoplay timer in onComplete, decremented by countdownTick,
     * and also passed to player.h and reportEndScreen.
     */
    private int countdown = 0;
    private boolean autoAdvanceEnabled = false;
    /**
     * Null until onComplete reads an onComplete value. While it is null, setVisible makes the
     * controllers active whenever the screen is visible.
     */
    private Boolean autoplay = null;
    /**
     * Trace with a timer of 3: startCountdown runs this at once, showing 3 and posting a rerun.
     * The next runs show 2, then 1. The fourth run finds 0, reports, plays the first related item,
     * and cancelCountdown hides the overlay.
     */
    private Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                updateCountdownText();
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                // The report gets the configured timer, or 0 if it is unset, not the remaining
                // count. Since a countdown starts only for a positive timer, the UI is labelled
                // "overlay".
                Integer as = relatedFeed.relatedConfig.getAutoplayTimer();
                int s = as != null ? as : 0;
                reportAutoAdvance(s);
                // Do the autoadvance! (First related item)
                playNext(0);
                cancelCountdown();
            }
        }
    };

    private List<PlaylistItem> upNextItems = new ArrayList<>();
    public RelatedFeedController relatedFeed;
    private Handler handler;
    private MutableLiveData<List<PlaylistItem>> playlistItems = new MutableLiveData<>();
    private MutableLiveData<List<PlaylistItem>> relatedItems = new MutableLiveData<>();
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    private MutableLiveData<Boolean> playlistReady = new MutableLiveData<>();
    private MutableLiveData<Boolean> viewable = new MutableLiveData<>();
    private MutableLiveData<Boolean> overlayVisible = new MutableLiveData<>();
    private MutableLiveData<String> overlayText = new MutableLiveData<>();
    private MutableLiveData<String> statusText = new MutableLiveData<>();
    /**
     * The configured timer. It is set when related items load and again when a countdown starts,
     * and is read through getCountdownStart.
     */
    private int countdownStart = 0;

    public UpNextController(@NonNull LabelProvider titleProvider,
                            @NonNull AutoplayPolicy autoplayPolicy,
                            @NonNull ControlsEventDispatcher eventDispatcher,
                            @NonNull PlaylistEventDispatcher playlistDispatcher,
                            @NonNull ViewableEventDispatcher viewableDispatcher,
                            @NonNull PlayerEventDispatcher completeDispatcher,
                            @NonNull FullscreenEventDispatcher fullscreenDispatcher,
                            @NonNull com.longtailvideo.jwplayer.core.c_2 player,
                            @NonNull PlaybackController playbackController,
                            @NonNull ConfigProvider stateProvider,
                            @NonNull List<CastController> listeners,
                            @NonNull RelatedFeedController relatedFeedController) {
        super(eventDispatcher);
        this.titleProvider = titleProvider;
        this.autoplayPolicy = autoplayPolicy;
        this.playlistDispatcher = playlistDispatcher;
        this.viewableDispatcher = viewableDispatcher;
        this.completeDispatcher = completeDispatcher;
        this.fullscreenDispatcher = fullscreenDispatcher;
        this.player = player;
        this.playbackController = playbackController;
        this.stateProvider = stateProvider;
        this.listeners = listeners;
        this.relatedFeed = relatedFeedController;
        // Ticks are posted to the main looper, so LiveData.setValue inside them runs on the UI
        // thread as it requires.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds a JSON payload from the related feed's current fields and sends it as
     * "feedAutoAdvance". A JSONException is printed, and whatever was already put into the payload
     * is still sent.
     */
    private void reportAutoAdvance(int countdownState) {
        String ui = countdownState == 0 ? "nextup" : "overlay";
        RelatedFeedController feed = relatedFeed;
        FeedAnalytics analytics = feed.analytics;
        String mode = feed.mode;
        List<PlaylistItem> shownItems = feed.items;
        PlaylistItem targetItem = feed.targetItem;
        JSONObject feedData = feed.feedData;
        String analyticsId = feed.analyticsId;
        String feedShownId = feed.feedShownId;
        JSONObject payload = new JSONObject();
        JsonSerializer serializer = JsonSerializerFactory.getSerializer();
        try {
            payload.put("mode", mode);
            payload.put("feedData", feedData);
            payload.put("feedShownId", feedShownId);
            payload.put("itemsShown", serializer.serializeItems(shownItems));
            payload.put("ui", ui);
            payload.put("target", serializer.serializeItem(targetItem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        analytics.tracker.sendEvent("feedAutoAdvance", FeedAnalytics.buildPayload(payload, analyticsId));
    }

    private void updateCountdownText() {
        // A positive countdown is formatted into the text, so a format "%ds" with 5 gives "5s". At
        // zero the format string is shown as is.
        String timeLeft = countdown > 0 ? String.format(countdownFormat, countdown) : countdownFormat;
        overlayText.setValue(timeLeft);
    }

    /**
     * relatedItems must be set and index must be in range. The overlay and "play" reports go out
     * before item, index and the current countdown reach player.h.
     */
    private void playAt(int index) {
        PlaylistItem item = relatedItems.getValue().get(index);
        reportOverlayShown(item);
        relatedFeed.reportState(false, "play");

        player.h(item, index, countdown);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new item hides the screen and stops any countdown, so reaching the next item also ends
        // the timer.
        selectedIndex.setValue(playlistItemEvent.getIndex());
        setVisible(false);
        overlayText.setValue(defaultText);
        cancelCountdown();
    }

    public final void cancelCountdown() {
        overlayVisible.setValue(false);
        // Removing the callback drops a pending tick. Overlay text resets only when a related
        // config exists.
        handler.removeCallbacks(countdownTick);
        if (relatedFeed.relatedConfig != null) {
            overlayText.setValue(defaultText);
        }
    }

    public final void exitFullscreen() {
        // After onDestroy player is null, so this does nothing.
        if (player != null) {
            player.l.b(false);
            player.B.a().c("fullscreen", false);
        }
    }

    public final Integer getCountdownStart() {
        return countdownStart;
    }

    public final Integer getCountdown() {
        return countdown;
    }

    public final LiveData<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    public final LiveData<Boolean> getPlaylistReady() {
        return playlistReady;
    }

    public final LiveData<String> getOverlayText() {
        return overlayText;
    }

    public final LiveData<String> getStatusText() {
        return statusText;
    }

    @Override
    public final void onPlaylistLoaded(PlaylistLoadedEvent event) {
        // Marks the related feed not ready, so playNext selects playlist items through
        // playbackController until related items arrive.
        playlistReady.setValue(false);
        statusText.setValue("");
        playlistItems.setValue(event.getPlaylist());
    }

    public final LiveData<List<PlaylistItem>> getPlaylistItems() {
        return playlistItems;
    }

    @Override
    public final void onItemTitleChanged(PlaylistEntry entry) {
        statusText.setValue(entry.item.m());
    }

    @Override
    public final void onRelatedItemsLoaded(PlaylistHolder entry) {
        List<PlaylistItem> items = entry.items;
        // Ready is set even when items is null, and relatedItems then keeps its earlier list.
        playlistReady.setValue(true);
        if (items != null) {
            relatedItems.setValue(items);
            selectedIndex.setValue(0);
        }

        if (relatedFeed.relatedConfig != null) {
            // Stored here so getCountdownStart has a value before any countdown runs.
            countdownStart = relatedFeed.relatedConfig.getAutoplayTimer();
        }
    }

    public final LiveData<List<PlaylistItem>> getRelatedItems() {
        return relatedItems;
    }

    public final LiveData<Boolean> getOverlayVisible() {
        return overlayVisible;
    }

    public final LiveData<Boolean> getViewable() {
        return viewable;
    }

    @Override
    public final void onFullscreen(app.event.FullscreenEvent viewableEvent) {
        viewable.setValue(viewableEvent.isFullscreen());
    }

    public final void reportOverlayShown(PlaylistItem current) {
        // upNextItems is the empty list created in onAttach.
        relatedFeed.reportOverlay("overlay", currentIndex, upNextItems, current, autoAdvanceEnabled);
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        // Unboxes the flag and reads the playlist, so onAttach and a loaded playlist must
        // precede completion events.
        boolean playlistReady = this.playlistReady.getValue();
        boolean hasMoreItems = playlistItems.getValue().size() > 0;

        // With "autoplay", a timer of 5 and the policy disabled, the countdown starts at 5 and the
        // end screen shows. With "none" and a timer of 0, the first related item plays at once and
        // setVisible gets the policy flag. With "show", no countdown runs and the end screen
        // shows. Any other value just calls setVisible with the policy flag.
        if (playlistReady && hasMoreItems) {
            // Get the first related item for display and apply the configured end behavior
            selectedIndex.setValue(0);
            String show;
            boolean next;
            RelatedConfig relatedConfig = relatedFeed.relatedConfig;
            if (relatedConfig != null) {
                show = relatedConfig.getOnComplete();
            } else {
                // Without a related config nothing further happens, though selectedIndex has
                // already been reset to 0.
                return;
            }

            next = show.equals("autoplay") || show.equals("none");
            autoplay = (show.equals("autoplay") || show.equals("show"));
            // Start countdown before autoplaying a playlist item
            if (next && !autoplayPolicy.isEnabled()) {
                // When the policy is enabled this whole branch is skipped, so neither a countdown
                // nor an immediate advance happens.
                if (relatedConfig.getAutoplayTimer() > 0) {
                    countdown = countdownStart = relatedConfig.getAutoplayTimer();
                    startCountdown();
                } else {
                    autoplay = false;
                    reportAutoAdvance(relatedConfig.getAutoplayTimer());
                    playNext(0);
                }
            }
            if (autoplay) {
                showEndScreen("complete", "complete");
            } else {
                setVisible(autoplay || autoplayPolicy.isEnabled());
            }
        } else if (!this.playlistReady.getValue() && playlistItems.getValue().size() > 1) {
            // allow advancing only when not at the last item
            boolean isAtLastItem = selectedIndex.getValue() == playlistItems.getValue().size() - 1;
            // With 3 items and index 2, advancing is disallowed. With index 1 it is allowed.
            autoplayPolicy.setNextAllowed(!isAtLastItem);
        }
    }

    @Override
    public final void onFeedUpdated(PlaylistHolder event) {
        // Replaces the related list without touching the ready flag or the selection.
        relatedItems.setValue(event.items);
    }

    public final void selectItem(int index) {
        // An index at or past the end, or a missing related list, makes this do nothing.
        if (relatedItems.getValue() != null && index < relatedItems.getValue().size()) {
            if (!playlistReady.getValue()) {
                relatedFeed.setItems(relatedFeed.items);
            }
            playAt(index);
        }
    }


    /**
     * life serves as an index. Before related items are ready it selects that playlist item
     * through playbackController and hides the screen. Afterwards it plays that related item
     * through playAt.
     */
    public final void playNext(int life) {
        boolean playlistReady = this.playlistReady.getValue();

        if (!playlistReady) {
            playbackController.playlistItem(life);
            setVisible(false);
            relatedFeed.reportState(false, "play");
        } else {
            playAt(life);
        }
    }

    public final void startCountdown() {
        overlayVisible.setValue(true);
        updateCountdownText();
        // Removing pending ticks before running one directly keeps a single chain, so a second
        // call restarts the timer instead of doubling its rate.
        handler.removeCallbacks(countdownTick);
        countdownTick.run();
    }

    @Override
    public final void onControls(ControlsEvent2 controlsEvent2) {
        // Only stored here. It is passed on in overlay and end-screen reports.
        autoAdvanceEnabled = controlsEvent2.getEnabled();
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);

        defaultText = titleProvider.getDefaultText();
        // updateCountdownText formats with this value, so a countdown must not start before
        // onAttach.
        countdownFormat = titleProvider.getCountdownFormat();

        playerState = PlaybackState.IDLE;
        playlistReady.setValue(false);
        overlayVisible.setValue(false);

        relatedFeed.feedListeners.add(this);
        completeDispatcher.addListener(PlayerEvent.COMPLETE, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST, this);
        viewableDispatcher.addListener(VisibilityEvent.VIEWABLE, this);
        fullscreenDispatcher.addListener(FullscreenEvent.FULLSCREEN, this);

        List<PlaylistItem> p = playerConfig.getPlaylist();
        // Without a playlist in the config, selectedIndex gets -1 and playlistItems null, and
        // setVisible then keeps the screen hidden. A 4-item playlist with config index 2 selects
        // 2.
        int selectedIndex = unsetIndex;
        if (p != null && p.size() > 0) {
            playlistItems.setValue(p);
            selectedIndex = playerConfig.getPlaylistIndex();
        } else {
            playlistItems.setValue(null);
        }
        this.selectedIndex.setValue(selectedIndex);

        // A fresh empty list on each attach, used only in reports.
        upNextItems = new ArrayList<>();
        statusText.setValue("");
    }

    @Override
    public final void onDetach() {
        // Mirrors onAttach's registrations. The related list is cleared in place without a
        // LiveData notification, so holders of that list see it empty.
        super.onDetach();
        relatedFeed.feedListeners.remove(this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST, this);
        viewableDispatcher.removeListener(VisibilityEvent.VIEWABLE, this);
        completeDispatcher.removeListener(PlayerEvent.COMPLETE, this);
        fullscreenDispatcher.removeListener(FullscreenEvent.FULLSCREEN, this);
        // Stops any countdown so no tick fires after the listeners are removed.
        handler.removeCallbacks(countdownTick);

        if (relatedItems.getValue() != null) {
            relatedItems.getValue().clear();
        }
    }

    @Override
    public final void onDestroy() {
        // Nulls the collaborators, so onDetach has to run first.
        super.onDestroy();
        // Removed again so a pending tick, which reads relatedFeed, cannot run once the fields
        // below are null.
        handler.removeCallbacks(countdownTick);
        playlistDispatcher = null;
        viewableDispatcher = null;
        completeDispatcher = null;
        fullscreenDispatcher = null;
        player = null;
        relatedFeed = null;
        playbackController = null;
        stateProvider = null;

        titleProvider = null;
        autoplayPolicy = null;
    }

    @Override
    public final void setVisible(Boolean visible) {
        if (playlistItems.getValue() != null) {
            // Null counts as false. When visible, autoplay true makes the controllers inactive.
            // Autoplay false or null lets them follow visibility.
            visible = visible != null ? visible : false;
            super.setVisible(visible);
            boolean active = visible;
            if (autoplay != null) {
                active = !autoplay && visible;
            }
            ControllerUtils.setActive(listeners, active);
            if (visible) {
                // playerState keeps IDLE from onAttach until the first show. On hide, the call
                // is made only if the state recorded at show time was PLAYING.
                playerState = stateProvider.getPlaybackState();
                player.B.a().b();
            } else if (playerState == PlaybackState.PLAYING) {
                player.B.a().a();
            }
        } else {
            super.setVisible(false);
            ControllerUtils.setActive(listeners, false);
        }
    }

    public final void showEndScreen(String mode, String uiType) {
        // setVisible(true) runs only when the screen is not already shown, so the state capture
        // and player call are not repeated. visibility must hold a value because it is unboxed.
        if (!visibility.getValue()) {
            setVisible(true);
        }
        // Reports with the mode passed in and the current countdown, whether or not the screen was
        // just shown.
        relatedFeed.reportState(true, mode);
        relatedFeed.reportEndScreen(uiType, "overlay", currentIndex, upNextItems, autoAdvanceEnabled, countdown);
    }
}
