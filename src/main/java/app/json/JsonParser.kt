package app.json

import org.json.JSONException
import org.json.JSONObject

/**
 * Turns one JSON object into its model object; AdScheduleEvent hands it the "adschedule" payload.
 */
interface JsonParser {
    @Throws(JSONException::class)
    fun parse(jsonObject: JSONObject): Any?
}
