package app.event;

import androidx.annotation.NonNull;

import player.Player;

/**
 * This event is dispatches when buffer is reported while playback.
 *
 */
public class BufferEvent2 extends PlayerEvent {
    private final int percent;

    /**
     * percent is stored unchecked, so values below 0 or above 100 pass through unchanged.
     */
    public BufferEvent2(@NonNull Player player, int percent) {
        super(player);
        this.percent = percent;
    }

    /**
     * Returns the buffer percent.
     *
     * @return Buffer percent.
     */
    public int getPercent() {
        return percent;
    }
}
