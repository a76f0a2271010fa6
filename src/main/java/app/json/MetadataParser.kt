package app.json

import com.jwplayer.pub.api.media.meta.Metadata
import org.json.JSONObject

/**
 * Reads the "metadata" object of a META event. The JW stand-in's Metadata carries no fields, so
 * each object becomes one Metadata.
 */
class MetadataParser {
    fun parse(json: JSONObject): Metadata = Metadata()
}
