/*
 * Maps time and seek event names to player events carrying positions read from the payload. TIME
 * adds duration, SEEK adds offset, and SEEKED carries the position alone. Other constants return
 * null.
 */
package app.event.parser;

import app.event.PlayerEvent;
import app.event.PointerEvent;
import app.event.TimeEvent;
import app.event.SeekEvent2;
import app.eventtypes.PlayerTimeEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        PlayerTimeEvent event = (PlayerTimeEvent) eventName;
        switch (event) {
            case TIME:
                // Each numeric field defaults to 0 when absent, so a bare payload yields zeros
                // instead of an exception.
                double position = data.optDouble("position", 0);
                double duration = data.optDouble("duration", 0);
                return new SeekEvent2(getPlayer(), position, duration);
            case SEEK:
                position = data.optDouble("position", 0);
                double offset = data.optDouble("offset", 0);
                return new PointerEvent(getPlayer(), position, offset);
            case SEEKED:
                position = data.optDouble("position", 0);
                return new TimeEvent(getPlayer(), position);
        }

        return null;
    }
}
