/*
 * Wraps a playback state as a configuration event; the state has no getter here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.PlaybackState;
import player.Player;

public class ConfigEvent extends PlayerEvent {
    private final PlaybackState config;

    public ConfigEvent(@NonNull Player player, @NonNull PlaybackState config) {
        super(player);
        this.config = config;
    }
}
