package app.json

import com.jwplayer.pub.api.media.adaptive.QualityLevel
import org.json.JSONObject

/**
 * Writes a quality level as the JSON the web player reads. The JW stand-in's QualityLevel carries
 * no fields, so a level (or none) becomes an empty object, the inverse of QualityLevelParser.
 */
class QualityLevelJsonConverter {
    fun toJson(level: QualityLevel?): JSONObject = JSONObject()
}
