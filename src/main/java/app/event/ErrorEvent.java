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
     * The exception may be null, so message and code are the fields always present.
     */
    public ErrorEvent(@NonNull Player player, @NonNull String message, @Nullable Exception exception, int code) {
        super(player);
        this.message = message;
        this.exception = exception;
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @NonNull
    public String getMessage() {
        return this.message;
    }
}
