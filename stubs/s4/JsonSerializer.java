package s4;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the JW Player SDK's playlist serializer (not served; obfuscated package): an item
 * as the web player's JSON (title, description, image), a list as an array of those.
 */
public class JsonSerializer {
    public JSONObject serializeItem(PlaylistItem item) throws JSONException {
        JSONObject json = new JSONObject();
        if (item != null) {
            json.putOpt("title", item.m());
            json.putOpt("description", item.b());
            json.putOpt("image", item.i());
        }
        return json;
    }

    public JSONArray serializeItems(List<PlaylistItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (PlaylistItem item : items) {
                array.put(serializeItem(item));
            }
        }
        return array;
    }
}
