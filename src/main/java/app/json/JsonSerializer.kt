package app.json

import com.jwplayer.pub.api.media.playlists.PlaylistItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads playlist items from the web player's JSON. The JW stand-in's PlaylistItem carries no
 * fields, so each JSON object becomes one item and a list keeps the array's length.
 */
class JsonSerializer {
    fun parseItem(json: JSONObject): PlaylistItem = PlaylistItem()

    fun parseList(json: JSONArray): List<PlaylistItem> =
        (0 until json.length()).mapNotNull { json.optJSONObject(it)?.let(::parseItem) }
}
