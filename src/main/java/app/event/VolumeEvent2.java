package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event carries the current volume.
 *
 */
public class VolumeEvent2 extends PlayerEvent {
    private final int volume;

    /**
     * The volume is stored unchecked, and no range is enforced here.
     */
    public VolumeEvent2(@NonNull Player player, int volume) {
        super(player);
        this.volume = volume;
    }

    /**
     * @return Current volume.
     */
    public int getVolume() {
        return volume;
    }
}
