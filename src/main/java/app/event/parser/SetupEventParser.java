/*
 * Converts setup event names into player events. READY carries the setup time, SETUP_ERROR carries
 * a message and code, and other constants return null.
 */
package app.event.parser;

import app.event.SeekEvent;
import app.event.PlayerEvent;
import app.event.ItemSelectedEvent;
import app.eventtypes.SetupEventType;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetupEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        SetupEventType event = (SetupEventType) eventName;
        switch (event) {
            case READY:
                // A missing setupTime reads as 0.
                double setupTime = data.optDouble("setupTime", 0);
                return new SeekEvent(getPlayer(), setupTime);
            case SETUP_ERROR:
                String message = data.optString("message", "");
                // -1 stands for an absent error code, and an empty string stands for an absent
                // message.
                int code = data.optInt("code", -1);
                return new ItemSelectedEvent(getPlayer(), message, code);
        }

        return null;
    }
}
