/*
 * Converts playback-state event names into player events that carry only the player reference.
 * OPEN and CLOSE each map to their own event, other constants return null, and the data payload is
 * never read.
 */
package app.event.parser;

import app.event.PauseEvent;
import app.event.PlayerEvent;
import app.event.PlaylistCompleteEvent;
import app.eventtypes.PlaybackStateEventType;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class LifecycleEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        PlaybackStateEventType event = (PlaybackStateEventType) eventName;
        switch (event) {
            case OPEN:
                return new PauseEvent(getPlayer());
            case CLOSE:
                return new PlaylistCompleteEvent(getPlayer());
        }

        return null;
    }
}
