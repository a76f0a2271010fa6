/*
 * Carries only the player; no fullscreen state is stored in it.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class FullscreenEvent2 extends PlayerEvent {

    public FullscreenEvent2(@NonNull Player player) {
        super(player);
    }

}
