/*
 * Decides when to show the next-up card during playback and which entry it offers. Playlist loads
 * and next-up list loads set the two source lists. Each playlist item picks the following entry,
 * from the playlist first with the next-up list as fallback, and publishes its title and
 * description. Time and seek events feed updateProgress, which shows the card once the position
 * crosses an offset-based threshold unless suppressed or dismissed, while onTime also publishes a
 * whole-number countdown. playNext starts the chosen entry through nextUpController or core
 * depending on its source and reports it to analytics.
 */
package app.player.ui;

import app.event.ControlsEvent2;
import app.event.PlaylistItemEvent;
import app.event.PlaylistLoadedEvent;
import app.event.SeekEvent;
import app.event.SeekEvent2;
import app.events.AutoAdvanceListener;
import app.events.PlayerEventListener;
import app.events.PlayerIdleListener;
import app.events.PlaylistErrorListener;
import app.events.PlaylistLoadedListener;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;
import app.events2.SeekEventDispatcher2;
import app.events2.ViewableEventDispatcher;
import app.playlist.PlaylistEntry;
import app.playlist.PlaylistHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import app.eventtypes.PlaylistEvent;
import app.eventtypes.PlayerTimeEvent;
import app.eventtypes.VisibilityEvent;

import java.util.ArrayList;
import java.util.List;

import menu.CastController;
import playback.AutoplayPolicy;
import related.RelatedFeedController;
import app.playback.PlaybackController;

public final class NextUpViewModel extends BaseViewModel implements PlayerEventListener, PlaylistLoadedListener, PlayerIdleListener, PlaylistErrorListener, AutoAdvanceListener, CastController, RelatedFeedController.Listener {
    private boolean suppressed;
    private PlaybackController nextUpController;
    private SeekEventDispatcher2 playerEvents;
    /**
     * Read from PlayerConfig; a positive value is a threshold measured from the start, and zero or
     * negative is measured back from the duration (see updateProgress).
     */
    private int offset;
    private MutableLiveData<String> nextUpTitle;
    @Nullable
    private PlaylistItem nextItem;
    /**
     * Stays -1 until the first time event; updateProgress never shows the card while it is
     * negative.
     */
    private double duration;
    private boolean fromNextUpList;
    private MutableLiveData<Integer> countdown;
    private double position;
    private boolean autoplay;
    private int remainingTime;
    private PlaylistEventDispatcher playlistEvents;
    private com.longtailvideo.jwplayer.core.c_2 core;
    private AutoplayPolicy playbackControl;
    private RelatedFeedController analytics;
    private boolean dismissed;
    private List<PlaylistItem> nextUpItems = new ArrayList<>();
    private List<PlaylistItem> playlist;
    /**
     * Null until a UI config supplies it; updateProgress treats null as enabled.
     */
    private Boolean autoplayEnabled;
    private ViewableEventDispatcher viewEvents;
    /**
     * Index of the next entry, not the playing one, and used for whichever list is the source.
     */
    private int currentIndex;
    private MutableLiveData<String> nextUpDescription;

    public NextUpViewModel(@NonNull ControlsEventDispatcher eventBus, @NonNull PlaylistEventDispatcher playlistEvents, @NonNull SeekEventDispatcher2 playerEvents, @NonNull ViewableEventDispatcher viewEvents, @NonNull com.longtailvideo.jwplayer.core.c_2 core, @NonNull PlaybackController nextUpController, @NonNull RelatedFeedController analytics, @NonNull AutoplayPolicy playbackControl) {
        super(eventBus);
        this.duration = -1.0;
        this.position = -1.0;
        this.autoplay = false;
        this.fromNextUpList = false;
        this.autoplayEnabled = null;
        this.playlistEvents = playlistEvents;
        this.playerEvents = playerEvents;
        this.viewEvents = viewEvents;
        this.core = core;
        this.playbackControl = playbackControl;
        this.nextUpController = nextUpController;
        this.analytics = analytics;
        this.nextUpTitle = new MutableLiveData<>();
        this.nextUpDescription = new MutableLiveData<>();
        this.countdown = new MutableLiveData<>();
    }

    /**
     * Returns a one-element view of the next entry from the list playNext would use; currentIndex
     * must be below that list's size or subList throws IndexOutOfBoundsException.
     */
    private List<PlaylistItem> getCurrentItems() {
        return (this.fromNextUpList && this.nextUpItems.size() > 0 ? this.nextUpItems : this.playlist).subList(this.currentIndex, this.currentIndex + 1);
    }

    /**
     * Decides whether the card belongs on screen at position d and calls setVisible only when that
     * differs from the current visibility. Example: duration 60 and offset -10 give a threshold of
     * 50, so d 50.4 yields z true and remainingTime 9 after truncating 9.6. With offset 10 the
     * threshold is 10 from the start. A remainingTime of 0 keeps the card hidden even when z is
     * true.
     */
    private void updateProgress(double d) {
        if (this.nextItem != null && !this.dismissed) {
            boolean z;
            if (!(this.duration < 0.0)) {
                Boolean bool = this.autoplayEnabled;
                boolean booleanValue = bool != null ? bool.booleanValue() : true;
                int i = this.offset;
                // a positive offset counts from the start, otherwise from the end
                if (i > 0) {
                    z = booleanValue && d >= ((double) i);
                } else {
                    z = booleanValue && d >= this.duration + ((double) i);
                }
            } else {
                z = false;
            }
            this.remainingTime = (int) (this.duration - d);
            if (!this.suppressed && z != this.visibility.getValue().booleanValue()) {
                setVisible(z && this.remainingTime != 0);
                // Only shows driven from the next-up list are reported to analytics, with the
                // trigger "time".
                if (z && this.fromNextUpList) {
                    this.analytics.reportNextUpShown("time", "nextup", this.currentIndex, getCurrentItems(), this.autoplay, this.remainingTime);
                }
            }
        }
    }

    private void updateTitles(PlaylistItem playlistItem) {
        this.nextUpTitle.setValue(playlistItem == null ? null : playlistItem.m());
        this.nextUpDescription.setValue(playlistItem != null ? playlistItem.b() : null);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new item clears any dismissal, both here and in the autoplay policy.
        this.dismissed = false;
        this.playbackControl.setDismissed(false);
        setVisible(false);
        // Index of the entry after the one now playing; when it equals the playlist size the
        // playlist has no next entry. Example: a 3-item playlist playing index 2 gives 3, so
        // nextItem is null from the playlist. If the next-up list holds at least 4 items, its
        // entry at index 3 is used and fromNextUpList becomes true.
        int index = playlistItemEvent.getIndex() + 1;
        this.currentIndex = index;
        // playlist must have been set by onPlaylistLoaded before the first item event arrives.
        this.nextItem = index == this.playlist.size() ? null : this.playlist.get(this.currentIndex);
        if (this.nextItem == null && this.nextUpItems.size() > 0) {
            this.nextItem = this.currentIndex >= this.nextUpItems.size() ? null : this.nextUpItems.get(this.currentIndex);
            if (this.nextItem != null) {
                this.fromNextUpList = true;
            }
        }
        updateTitles(this.nextItem);
    }

    public final LiveData<Integer> getCountdown() {
        return this.countdown;
    }

    public final LiveData<String> getNextUpTitle() {
        return this.nextUpTitle;
    }

    public final LiveData<String> getNextUpDescription() {
        return this.nextUpDescription;
    }

    public final boolean isFromNextUpList() {
        return this.fromNextUpList;
    }

    /**
     * Plays from the playlist unless the next-up list is the source and non-empty; that path
     * passes the item, its index and remainingTime to core.h.
     */
    public final void playNext() {
        if (!this.fromNextUpList || this.nextUpItems.size() <= 0) {
            this.analytics.reportNextUpPlayed("nextup", this.currentIndex, getCurrentItems(), this.playlist.get(this.currentIndex), this.autoplay);
            this.nextUpController.playlistItem(this.currentIndex);
        } else {
            PlaylistItem playlistItem = this.nextUpItems.get(this.currentIndex);
            this.analytics.reportNextUpPlayed("nextup", this.currentIndex, getCurrentItems(), playlistItem, this.autoplay);
            this.core.h(playlistItem, this.currentIndex, this.remainingTime);
        }
        setVisible(false);
    }

    @Override
    public final void onTime(SeekEvent2 seekEvent2) {
        this.duration = seekEvent2.getDuration();
        this.position = seekEvent2.getPosition();
        updateProgress(seekEvent2.getPosition());
        // Truncated toward zero, so position 29.5 of duration 30 gives 0 and the card is hidden
        // for the final second.
        int i = (int) (this.duration - this.position);
        this.countdown.setValue(Integer.valueOf(i));
        if (i == 0) {
            setVisible(false);
        }
    }

    @Override
    public final void onPlaylistLoaded(PlaylistLoadedEvent playlistEvent) {
        this.fromNextUpList = false;
        this.playlist = playlistEvent.getPlaylist();
    }

    @Override
    public final void onNextUpItemLoaded(PlaylistEntry playlistEntry) {
        updateTitles(playlistEntry.item);
    }

    /**
     * Clearing suppression re-runs updateProgress at the last known position, so the card can
     * reappear without waiting for the next time event.
     */
    @Override
    public final void setSuppressed(boolean z) {
        this.suppressed = z;
        if (this.suppressed) {
            setVisible(false);
        } else {
            updateProgress(this.position);
        }
    }

    /**
     * An empty list still sets fromNextUpList but leaves currentIndex and nextItem as they were;
     * getCurrentItems and playNext then fall back to the playlist.
     */
    @Override
    public final void onNextUpListLoaded(PlaylistHolder playlistHolder) {
        this.fromNextUpList = true;
        this.nextUpItems = playlistHolder.items;
        if (this.nextUpItems.size() > 0) {
            this.currentIndex = 0;
            this.nextItem = this.nextUpItems.get(0);
        }
    }

    @Override
    public final void onSeek(SeekEvent seekEvent) {
        updateProgress(seekEvent.getPosition());
    }

    @Override
    public final void onControls(ControlsEvent2 controlsEvent2) {
        // Stored only for the analytics reports in updateProgress and playNext.
        this.autoplay = controlsEvent2.getEnabled();
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        this.analytics.listeners.add(this);
        // Read once per attach. When playerConfig.getUiConfig() is null, autoplayEnabled keeps its previous
        // value, null on first attach.
        this.offset = playerConfig.getNextUpOffset();
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playerEvents.addListener(PlayerTimeEvent.SEEK, this);
        this.playerEvents.addListener(PlayerTimeEvent.TIME, this);
        this.viewEvents.addListener(VisibilityEvent.VIEWABLE, this);
        if (playerConfig.getUiConfig() != null) {
            this.autoplayEnabled = playerConfig.getUiConfig().isNextUpDisplayed();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.analytics.listeners.remove(this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playerEvents.removeListener(PlayerTimeEvent.SEEK, this);
        this.playerEvents.removeListener(PlayerTimeEvent.TIME, this);
        this.viewEvents.removeListener(VisibilityEvent.VIEWABLE, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.playlistEvents = null;
        this.playerEvents = null;
        this.viewEvents = null;
        this.core = null;
        this.nextUpController = null;
        this.analytics = null;
        this.playbackControl = null;
    }

    /**
     * dismissed makes updateProgress do nothing until onPlaylistItem clears it.
     */
    public final void dismiss() {
        setVisible(false);
        this.dismissed = true;
        this.playbackControl.setDismissed(true);
    }
}
