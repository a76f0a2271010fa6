/*
 * Converts volume and mute event names into player events carrying either the integer volume or
 * the mute flag. Other constants return null.
 */
package app.event.parser;

import app.event.PlayerEvent;
import app.event.ControlsVisibleEvent;
import app.event.BufferEvent2;
import app.eventtypes.VolumeEventType;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class VolumeEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        VolumeEventType event = (VolumeEventType) eventName;
        switch (event) {
            case VOLUME:
                // volume is required, so a missing key throws JSONException.
                int volume = data.getInt("volume");
                // reads the inherited field directly rather than calling getPlayer()
                return new BufferEvent2(player, volume);
            case MUTE:
                // An absent mute key reads as not muted.
                boolean mute = data.optBoolean("mute", false);
                return new ControlsVisibleEvent(getPlayer(), mute);
        }

        return null;
    }
}
