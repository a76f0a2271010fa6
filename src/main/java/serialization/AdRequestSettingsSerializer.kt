/*
 * Round-trips AdRequestSettings2 through org.json; the string fromJson parses text, then defers to
 * the JSONObject overload.
 */
package serialization

import com.jwplayer.api.ads.AdRequestSettings2
import org.json.JSONException
import org.json.JSONObject

/**
 * Writes ad request settings as one JSON object, a key per field (absent strings left out), and
 * reads them back.
 */
class AdRequestSettingsSerializer {
    /**
     * JSONObject.put with a null value removes the key, so null strings leave no entry.
     */
    fun toJson(settings: AdRequestSettings2): JSONObject = JSONObject()
        .put("adSystem", settings.adSystem)
        .put("adTagUrl", settings.adTagUrl)
        .put("timeoutSeconds", settings.timeoutSeconds)
        .put("contentId", settings.contentId)
        .put("skipEnabled", settings.skipEnabled)
        .put("language", settings.language)
        .put("userId", settings.userId)
        .put("preload", settings.preload)
        .put("debug", settings.debug)

    @Throws(JSONException::class)
    fun fromJson(json: String?): AdRequestSettings2 = fromJson(JSONObject(json ?: throw JSONException("no settings")))

    /**
     * Strings may be absent, but a missing timeoutSeconds, skipEnabled, preload or debug makes
     * getInt/getBoolean throw JSONException; arguments follow the constructor's order.
     */
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject): AdRequestSettings2 = AdRequestSettings2(
        json.stringOrNull("adSystem"),
        json.stringOrNull("adTagUrl"),
        json.getInt("timeoutSeconds"),
        json.stringOrNull("contentId"),
        json.getBoolean("skipEnabled"),
        json.stringOrNull("language"),
        json.stringOrNull("userId"),
        json.getBoolean("preload"),
        json.getBoolean("debug"),
    )

    /**
     * isNull is true for a missing key or JSON null, so both read back as null.
     */
    private fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
}
