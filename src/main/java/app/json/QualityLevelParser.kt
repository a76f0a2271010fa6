package app.json

import com.jwplayer.pub.api.media.adaptive.QualityLevel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the quality levels the web player reports. The JW stand-in's QualityLevel carries no
 * fields, so each JSON entry becomes one level; a null input gives null (one level) or an empty
 * list (levels).
 */
class QualityLevelParser {
    fun parseLevel(json: JSONObject?): QualityLevel? {
        if (json == null) return null
        return QualityLevel()
    }

    fun parseLevels(json: JSONArray?): List<QualityLevel> {
        if (json == null) return emptyList()
        return (0 until json.length()).mapNotNull { parseLevel(json.optJSONObject(it)) }
    }
}
