/*
 * Carries an integer percent for a player; the value is stored unchecked, so no range is enforced.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class BufferEvent extends PlayerEvent {
    private final int percent;

    public BufferEvent(@NonNull Player player, int percent) {
        super(player);
        this.percent = percent;
    }

    public int getPercent() {
        return this.percent;
    }
}
