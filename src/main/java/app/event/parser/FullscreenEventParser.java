/*
 * Turns the FULLSCREEN event name and its JSON payload into a player event carrying the fullscreen
 * flag. Any other constant yields null, and passing an enum of another type fails at the cast.
 */
package app.event.parser;

import app.event.PlayerEvent;
import app.eventtypes.FullscreenEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FullscreenEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        FullscreenEvent event = (FullscreenEvent) eventName;

        switch (event) {
            case FULLSCREEN:
                // A missing fullscreen key yields false instead of a JSONException.
                boolean fullscreen = data.optBoolean("fullscreen", false);
                return new app.event.FullscreenEvent(getPlayer(), fullscreen);
        }

        return null;
    }
}
