package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatched when custom controls are enabled or disabled.
 *
 */
public class ControlsEvent2 extends PlayerEvent {
    private final boolean enabled;

    /**
     * The enabled flag is fixed at construction, so each later change needs a new event.
     */
    public ControlsEvent2(@NonNull Player player, boolean enabled) {
        super(player);
        this.enabled = enabled;
    }

    /**
     * @return True if custom controls enabled; false otherwise.
     */
    public boolean getEnabled() {
        return enabled;
    }
}
