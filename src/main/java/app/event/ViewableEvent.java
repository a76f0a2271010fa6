/*
 * Carries a Viewability object for the player, stored once in a final field with no accessor in
 * this class.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;
import app.viewability.Viewability;

/**
 * ViewabilityEvent holds information about player viewability.
 *
 */
public class ViewableEvent extends PlayerEvent {
    private final Viewability config;

    public ViewableEvent(@NonNull Player player, @NonNull Viewability config) {
        super(player);
        this.config = config;
    }
}
