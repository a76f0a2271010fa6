package app.event.parser;

import app.event.PlayerEvent;
import app.event.MetaEvent;
import app.eventtypes.MetadataEventType;
import app.json.MetadataParser;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.meta.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a metadata event from the payload's nested metadata object, handing field extraction to a
 * static MetadataParser. Event names other than META return null.
 */
public final class MetadataEventParser extends DbMigrationUtils {

    /**
     * One parser instance is shared by every instance of this class.
     */
    private static final MetadataParser metadataParser = new MetadataParser();

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        MetadataEventType event = (MetadataEventType) eventName;
        switch (event) {
            case META:
                // getJSONObject throws JSONException when metadata is absent or not an object, and
                // that exception leaves parse.
                Metadata metadata = metadataParser.parse(data.getJSONObject("metadata"));
                return new MetaEvent(getPlayer(), metadata);
        }

        return null;
    }
}
