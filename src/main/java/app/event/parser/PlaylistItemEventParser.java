/*
 * Converts stream event names into playlist-related player events, handing item parsing to an
 * injected JsonSerializer. CLOSE carries only a method string. OPEN builds a list of items along
 * with its method and related file. PLAY builds a single selected item with its auto flag and
 * position. Other constants return null.
 */
package app.event.parser;

import app.event.PlaylistLoadedEvent;
import app.event.StatusEvent;
import app.event.PlayerEvent;
import app.event.PlaylistSelectEvent;
import app.eventtypes.StreamEvent;
import app.json.JsonSerializer;

import androidx.annotation.Nullable;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistItemEventParser extends DbMigrationUtils {

    private JsonSerializer playlistParser;

    public PlaylistItemEventParser(JsonSerializer playlistParser) {
        this.playlistParser = playlistParser;
    }

    @Override
    @Nullable
    public final PlayerEvent parse(Enum eventName, JSONObject data) throws JSONException {
        StreamEvent event = (StreamEvent) eventName;
        switch (event) {
            case CLOSE:
                String method = data.optString("method", "");
                return new StatusEvent(getPlayer(), method);
            case OPEN:
                // Starting from an empty array means a payload without items yields an empty list
                // rather than a JSONException.
                JSONArray items = new JSONArray();
                if (data.has("items")) {
                    items = data.getJSONArray("items");
                }


                List<PlaylistItem> playlist = playlistParser.parseList(items);
                // method reuses the variable declared in the CLOSE case.
                method = data.optString("method", "");
                String relatedFile = data.optString("relatedFile", "");
                return new PlaylistLoadedEvent(getPlayer(), method, relatedFile, playlist);
            case PLAY:
                // item is required, so its absence throws JSONException.
                JSONObject jsonObject = data.getJSONObject("item");
                PlaylistItem playlistItem = playlistParser.parseItem(jsonObject);

                // Without explicit values, the selection counts as automatic at position 0.
                boolean auto = data.optBoolean("auto", true);
                int position = data.optInt("position", 0);
                return new PlaylistSelectEvent(getPlayer(), playlistItem, auto, position);
        }

        return null;
    }
}
