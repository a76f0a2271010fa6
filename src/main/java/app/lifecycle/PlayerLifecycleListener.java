package app.lifecycle;

import app.items.PlaylistItemInfo;

import java.util.List;

/**
 * Told by the player core when its playlist changes.
 */
public interface PlayerLifecycleListener {
    void onPlaylistUpdated(List<PlaylistItemInfo> playlist);
}
