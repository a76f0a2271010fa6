/*
 * A marker event that holds only its player and adds nothing.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class ResumeEvent extends PlayerEvent {
    public ResumeEvent(@NonNull Player player) {
        super(player);
    }
}
