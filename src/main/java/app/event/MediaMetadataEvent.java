/*
 * Holds a title, subtitle and integer width and height for a player; none has a getter, so only
 * the player is readable from this event.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class MediaMetadataEvent extends PlayerEvent {
    private final int width;
    private final String subtitle;
    private final int height;
    private final String title;

    public MediaMetadataEvent(@NonNull Player player, @NonNull String title, @NonNull String subtitle, int width, int height) {
        super(player);
        this.title = title;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
    }
}
