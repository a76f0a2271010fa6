package app.event.parser;

import androidx.annotation.Nullable;

import app.event.PlayerEvent;
import player.Player;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the parsers here: each turns one named event from the web player, with its JSON data,
 * into the event object for the player it is bound to. The code that creates a parser (in this
 * package) binds it by setting {@link #player}.
 */
public abstract class DbMigrationUtils {
    protected Player player;

    public Player getPlayer() {
        return player;
    }

    /**
     * Returns null for an event name the parser does not handle.
     */
    @Nullable
    public abstract PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException;
}
