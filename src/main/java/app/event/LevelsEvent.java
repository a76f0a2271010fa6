/*
 * Describes one level by source and name strings plus an integer width and height, all stored once
 * and with no accessors in this class.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class LevelsEvent extends PlayerEvent {
    private final String source;
    private final String name;
    private final int width;
    private final int height;

    public LevelsEvent(@NonNull Player player, @NonNull String source, @NonNull String name, int width, int height) {
        super(player);
        this.source = source;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
