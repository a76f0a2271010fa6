/*
 * Reports a caption problem as an ErrorEvent; without a code, -1 is passed, and the third argument
 * is always null.
 */
package app.event;

import androidx.annotation.NonNull;

import player.Player;

public class CaptionEvent extends ErrorEvent {
    public CaptionEvent(@NonNull Player player, @NonNull String message) {
        super(player, message, null, -1);
    }

    public CaptionEvent(@NonNull Player player, @NonNull String message, int code) {
        super(player, message, null, code);
    }
}
