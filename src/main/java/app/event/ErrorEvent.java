/*
 * An error event holding a message, an optional exception and a numeric code, with a second
 * constructor that also records an exception identifier.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.Player;

public class ErrorEvent extends PlayerEvent {
    @NonNull
    private final String message;
    @Nullable
    private final Exception exception;
    private final int code;
    /**
     * Left at -1 by the four-argument constructor.
     */
    private int exceptionIdentifier = -1;

    public ErrorEvent(@NonNull Player player, @NonNull String message, @Nullable Exception exception, int code) {
        super(player);
        this.message = message;
        this.exception = exception;
        this.code = code;
    }

    /**
     * The web player's form, which also names the exception it stands for by an identifier.
     */
    public ErrorEvent(@NonNull Player player, @NonNull String message, @Nullable Exception exception,
                      int exceptionIdentifier, int code) {
        this(player, message, exception, code);
        // Set after delegating; the field is not final, which allows this.
        this.exceptionIdentifier = exceptionIdentifier;
    }

    public int getCode() {
        return this.code;
    }

    @NonNull
    public String getMessage() {
        return this.message;
    }
}
