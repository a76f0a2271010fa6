package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is sent when the player has successfully switched to a different item.
 *
 */
public class PlaylistIndexEvent extends PlayerEvent {
    private final int index;

    /**
     * The index is stored as given. Nothing here checks it against the playlist bounds.
     */
    public PlaylistIndexEvent(@NonNull Player player, int index) {
        super(player);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
