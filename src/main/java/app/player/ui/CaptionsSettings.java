package app.player.ui;

import app.event.BufferEvent;
import app.event.CaptionsEvent;
import app.event.PlaylistItemEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.events.BufferEventListener;
import app.events.CaptionsListener;
import app.events.PlayerEventListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;

import app.events2.CaptionEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.CaptionEventType;
import app.eventtypes.PlaylistEvent;

import app.tracks.TrackSelector;

import java.util.List;

import menu.MenuContext;

import model.PlayerScreen;

/**
 * A submenu for the caption tracks, as the player reports them (track 0 is captions off).
 */
public final class CaptionsSettings extends ListSelectionViewModel<Caption> implements CaptionsListener,
        BufferEventListener, PlayerEventListener {
    private CaptionEventDispatcher captionDispatcher;
    private PlaylistEventDispatcher playlistDispatcher;
    private TrackSelector trackSelector;

    private MutableLiveData<Boolean> menuVisible = new MutableLiveData<>();

    public CaptionsSettings(@NonNull CaptionEventDispatcher captionDispatcher,
                            @NonNull PlaylistEventDispatcher playlistDispatcher,
                            @NonNull ControlsEventDispatcher eventDispatcher,
                            @NonNull MenuContext additionalContext,
                            @NonNull TrackSelector trackSelector) {
        super(eventDispatcher, PlayerScreen.SETTINGS_CAPTIONS_SUBMENU, additionalContext);
        this.captionDispatcher = captionDispatcher;
        this.playlistDispatcher = playlistDispatcher;
        this.trackSelector = trackSelector;
    }

    /**
     * Only "off" leaves nothing to choose, so the menu is shown only for two or more tracks.
     */
    @Override
    public final void onCaptions(CaptionsEvent event) {
        List<Caption> captions = event.getCaptions();
        items.setValue(captions);
        select(event.getIndex());
        menuVisible.setValue(captions.size() > 1);
    }

    /**
     * CAPTIONS_CHANGED: the event's value is the index of the track the player now shows, as the
     * control bar reads it.
     */
    @Override
    public final void onBuffer(BufferEvent event) {
        select(event.getPercent());
    }

    private void select(int index) {
        List<Caption> captions = items.getValue();
        selectedItem.setValue(captions != null && index >= 0 && index < captions.size() ? captions.get(index) : null);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        // A new item has its own tracks; hidden until the player reports them.
        menuVisible.setValue(false);
    }

    /**
     * The chosen track goes to the player by its index; the selection follows the player's
     * report. A track not in the list (or null) goes nowhere.
     */
    @Override
    public final void onSelectionChanged(Caption caption) {
        super.onSelectionChanged(caption);
        List<Caption> captions = items.getValue();
        int index = captions != null ? captions.indexOf(caption) : -1;
        if (caption != null && index >= 0) {
            trackSelector.selectTrack(index);
        }
    }

    @Override
    @NonNull
    public final LiveData<Boolean> getVisible() {
        return menuVisible;
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        menuVisible.setValue(false);
        setVisible(false);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, this);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        playlistDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        captionDispatcher.removeListener(CaptionEventType.CAPTIONS_LIST, this);
        captionDispatcher.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
        playlistDispatcher.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captionDispatcher = null;
        playlistDispatcher = null;
        trackSelector = null;
    }
}
