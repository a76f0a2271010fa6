package app.player.ui;

import app.event.BufferEvent;
import app.event.CaptionsEvent;

import androidx.annotation.NonNull;

import app.events.BufferEventListener;
import app.events.CaptionsListener;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;

import app.events2.CaptionEventDispatcher;
import app.events2.ControlsEventDispatcher;
import app.events2.PlaylistEventDispatcher;

import app.eventtypes.CaptionEventType;

import app.tracks.TrackSelector;

import menu.MenuContext;

import model.PlayerScreen;

/**
 * A submenu for the caption tracks, as the player reports them (track 0 is captions off).
 */
public final class CaptionsSettings extends TrackListSubmenu<Caption> implements CaptionsListener,
        BufferEventListener {
    private CaptionEventDispatcher captionDispatcher;
    private TrackSelector trackSelector;

    public CaptionsSettings(@NonNull CaptionEventDispatcher captionDispatcher,
                            @NonNull PlaylistEventDispatcher playlistDispatcher,
                            @NonNull ControlsEventDispatcher eventDispatcher,
                            @NonNull MenuContext additionalContext,
                            @NonNull TrackSelector trackSelector) {
        super(eventDispatcher, PlayerScreen.SETTINGS_CAPTIONS_SUBMENU, additionalContext, playlistDispatcher);
        this.captionDispatcher = captionDispatcher;
        this.trackSelector = trackSelector;
    }

    /**
     * Only "off" leaves nothing to choose, so the menu is shown only for two or more tracks.
     */
    @Override
    public final void onCaptions(CaptionsEvent event) {
        showList(event.getCaptions(), event.getIndex());
    }

    /**
     * CAPTIONS_CHANGED: the event's value is the index of the track the player now shows, as the
     * control bar reads it.
     */
    @Override
    public final void onBuffer(BufferEvent event) {
        select(event.getPercent());
    }

    @Override
    protected void sendToPlayer(int index) {
        trackSelector.selectTrack(index);
    }

    @Override
    public final void onAttach(PlayerConfig playerConfig) {
        super.onAttach(playerConfig);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_LIST, this);
        captionDispatcher.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        captionDispatcher.removeListener(CaptionEventType.CAPTIONS_LIST, this);
        captionDispatcher.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captionDispatcher = null;
        trackSelector = null;
    }
}
