/*
 * Maps interaction event names to player events. CLICK carries the payload's method string, while
 * OPEN and CLOSE carry only the player. Names outside these three return null.
 */
package app.event.parser;

import app.event.BeforePlayEvent;
import app.event.FullscreenEvent2;
import app.event.MessageEvent;
import app.event.PlayerEvent;
import app.eventtypes.InteractionEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class InteractionEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        final InteractionEvent event = (InteractionEvent) eventName;
        switch (event) {
            case CLICK:
                // A missing method key becomes an empty string rather than an exception.
                String method = data.optString("method", "");
                return new MessageEvent(getPlayer(), method);
            case OPEN:
                return new FullscreenEvent2(getPlayer());
            case CLOSE:
                return new BeforePlayEvent(getPlayer());
        }

        return null;
    }
}
