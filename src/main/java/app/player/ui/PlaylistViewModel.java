/*
 * Backs the playlist view: it passes title, availability and items through from PlaylistState,
 * gives thumbnails by start time, and seeks the core when an item is selected. setVisible and
 * setEnabled each recompute isFullscreen, which is true only while the view is both visible and
 * not disabled. Fullscreen events, registered in onAttach and removed in onDetach, drive
 * castLoading. showPlaylist and hidePlaylist change visibility and then call the core.
 */
package app.player.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import android.graphics.Bitmap;

import app.events.FullscreenEventListener;
import app.events2.ControlsEventDispatcher;
import app.events2.FullscreenEventDispatcher;
import app.eventtypes.FullscreenEvent;
import app.thumbnails.ThumbnailManager;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import app.cue.Cue;
import metadata.MetadataSource;
import playlist.PlaylistState;

import java.util.List;

public final class PlaylistViewModel extends BaseViewModel implements FullscreenEventListener, MetadataSource {
    
    /**
     * Used by selectItem, showPlaylist and hidePlaylist. Null after onDestroy.
     */
    private com.longtailvideo.jwplayer.core.c_2 playerCoreRef;
    private PlaylistState playlistState;
    private ThumbnailManager thumbnailLoader;
    private FullscreenEventDispatcher fullscreenEventsProxy;

    private MutableLiveData<Boolean> castLoading;
    public MutableLiveData<Boolean> isFullscreen;

    public PlaylistViewModel(@NonNull ControlsEventDispatcher controlsDispatcher,
            FullscreenEventDispatcher fullscreenDispatcher,
            PlaylistState state,
            ThumbnailManager thumbnailManager,
            com.longtailvideo.jwplayer.core.c_2 core) {
        super(controlsDispatcher);
        // Both start at FALSE, so observers never see null before the first event or visibility
        // change.
        castLoading = new MutableLiveData<>(Boolean.FALSE);
        isFullscreen = new MutableLiveData<>(Boolean.FALSE);
        this.fullscreenEventsProxy = fullscreenDispatcher;
        this.playlistState = state;
        this.thumbnailLoader = thumbnailManager;
        this.playerCoreRef = core;
    }

    public final void selectItem(Cue item) {
        // Only the cue's start time reaches the core's e().
        playerCoreRef.e(item.getStart());
    }

    @Override
    public final LiveData<String> getTitle() {
        return playlistState.title;
    }

    @Override
    public final void onFullscreen(app.event.FullscreenEvent event) {
        castLoading.setValue(event.isFullscreen());
    }

    @Override
    public final void showPlaylist() {
        setVisible(Boolean.TRUE);
        // Visibility is set before the core call. hidePlaylist mirrors this with a() in place of
        // b().
        playerCoreRef.B.a().b();
    }

    @Override
    public final LiveData<Boolean> isAvailable() {
        return playlistState.available;
    }

    /**
     * Registered here and removed in onDetach.
     */
    @Override
    public final void onAttach(PlayerConfig config) {
        super.onAttach(config);
        fullscreenEventsProxy.addListener(FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void setEnabled(Boolean enabled) {
        // isFullscreen follows the visibility only while enabled
        Boolean value = visibility.getValue();
        // A null visibility counts as hidden. The result is written before super.setEnabled, so it
        // combines the new enabled value with the current visibility.
        boolean shown = value != null ? value : false;
        // Only an explicit false disables; a null enabled counts as enabled. Example: enabled true
        // with visibility true gives isFullscreen true.
        if (enabled != null ? !enabled : false) {
            isFullscreen.setValue(Boolean.FALSE);
        } else {
            isFullscreen.setValue(shown);
        }
        super.setEnabled(enabled);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        fullscreenEventsProxy.removeListener(FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void onDestroy() {
        // onDetach must run before this, because it dereferences fullscreenEventsProxy.
        super.onDestroy();
        fullscreenEventsProxy = null;
        thumbnailLoader = null;
        playerCoreRef = null;
    }

    @Override
    public final void setVisible(Boolean visible) {
        // Mirrors setEnabled: the new visibility, with null counted as hidden, is combined with
        // the current isEnabled, where null counts as enabled.
        boolean shown = visible != null ? visible : false;
        Boolean value = isEnabled.getValue();
        if (value != null ? !value : false) {
            isFullscreen.setValue(Boolean.FALSE);
        } else {
            isFullscreen.setValue(shown);
        }
        super.setVisible(visible);
    }

    public final LiveData<List<Cue>> getItems() {
        return playlistState.items;
    }

    /**
     * Thumbnails are looked up by the item's start time, not by the item itself.
     */
    public final Bitmap getThumbnail(Cue item) {
        return thumbnailLoader.getThumbnail(item.getStart());
    }

    public final void hidePlaylist() {
        setVisible(Boolean.FALSE);
        // Same core call that ControlsViewModel.restartPlayback makes.
        playerCoreRef.B.a().a();
    }

    public final LiveData<Boolean> isCastLoading() {
        return castLoading;
    }
}
