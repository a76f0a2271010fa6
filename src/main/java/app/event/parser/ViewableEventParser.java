/*
 * Produces a visibility event from the payload's viewable value for the VIEWABLE name, and null
 * for any other name.
 */
package app.event.parser;

import app.event.PlayerEvent;
import app.event.ControlsEvent2;
import app.eventtypes.VisibilityEvent;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewableEventParser extends DbMigrationUtils {

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        final VisibilityEvent event = (VisibilityEvent) eventName;

        switch (event) {
            case VIEWABLE:
                // viewable is read as a number. Any positive value means true, while 0, a negative
                // value or a missing key means false.
                boolean viewable = data.optInt("viewable", 0) > 0;
                return new ControlsEvent2(getPlayer(), viewable);
        }

        return null;
    }
}
