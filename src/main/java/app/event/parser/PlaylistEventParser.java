/*
 * Converts playlist event names into player events, using an injected JsonSerializer to turn JSON
 * arrays and objects into PlaylistItem values. PLAYLIST and PLAYLIST_ITEM require their keys and
 * throw JSONException when they are missing. PLAYLIST_COMPLETE reads nothing from the payload.
 */
package app.event.parser;

import app.event.PlaylistEvent;
import app.event.PlaylistCompleteEvent;
import app.event.PlaylistItemEvent;
import app.event.PlayerEvent;
import app.json.JsonSerializer;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistEventParser extends DbMigrationUtils {

    /**
     * Set by the constructor and used by both the list case and the single-item case.
     */
    private JsonSerializer jsonSerializer;

    public PlaylistEventParser(JsonSerializer jsonSerializer) {
        this.jsonSerializer = jsonSerializer;
    }

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        app.eventtypes.PlaylistEvent event = (app.eventtypes.PlaylistEvent) eventName;
        switch (event) {
            case PLAYLIST:
                List<PlaylistItem> playlist = jsonSerializer.parseList(data.getJSONArray("playlist"));
                return new PlaylistEvent(getPlayer(), playlist);

            case PLAYLIST_ITEM:
                // Both index and item are required for this case.
                int index = data.getInt("index");
                PlaylistItem item = jsonSerializer.parseItem(data.getJSONObject("item"));
                return new PlaylistItemEvent(getPlayer(), index, item);

            case PLAYLIST_COMPLETE:
                return new PlaylistCompleteEvent(getPlayer());
        }

        return null;
    }
}
