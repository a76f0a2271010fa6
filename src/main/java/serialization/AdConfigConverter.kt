package serialization

import com.jwplayer.api.ads.AbstractAdConfig
import com.jwplayer.api.ads.DaiAdConfig
import com.jwplayer.api.ads.ImaAdBreakConfig
import com.jwplayer.api.ads.ImaAdTagConfig
import com.jwplayer.pub.api.configuration.ads.BaseAdConfig
import com.jwplayer.pub.api.media.ads.AdBreak
import com.jwplayer.pub.api.media.ads.AdClient
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Writes an ad config as one JSON object: its client, its ad request, and what its kind adds (the
 * DAI settings, the ad tag or the ad breaks); reads it back as the same kind. The JW stand-in's
 * AdBreak and ImaDaiSettings carry no fields, so each is an empty object.
 */
class AdConfigConverter {
    private val requests = AdRequestSettingsSerializer()

    fun toJson(config: BaseAdConfig): JSONObject {
        val json = JSONObject().put("client", config.client?.name)
        when (config) {
            is DaiAdConfig -> {
                config.adRequest?.let { json.put("adRequest", requests.toJson(it)) }
                config.daiSettings?.let { json.put("imaDaiSettings", JSONObject()) }
            }
            is AbstractAdConfig -> {
                config.adRequest?.let { json.put("adRequest", requests.toJson(it)) }
                when (config) {
                    is ImaAdTagConfig -> json.put("adTag", config.adTag)
                    is ImaAdBreakConfig -> json.put("adBreaks", JSONArray(config.adBreaks.map { JSONObject() }))
                }
            }
        }
        return json
    }

    @Throws(JSONException::class)
    fun fromJson(json: String?): BaseAdConfig {
        val data = JSONObject(json ?: throw JSONException("no ad config"))
        val request = data.optJSONObject("adRequest")?.let { requests.fromJson(it) }
        val builder: BaseAdConfig.Builder = when {
            data.optString("client") == AdClient.IMA_DAI.name -> DaiAdConfig.Builder().apply {
                adRequest = request
                daiSettings = if (data.has("imaDaiSettings")) ImaDaiSettings() else null
            }
            data.has("adTag") -> ImaAdTagConfig.Builder().apply {
                adTag = data.getString("adTag")
                request?.let { setAdRequest(it) }
            }
            data.has("adBreaks") -> ImaAdBreakConfig.Builder().apply {
                adBreaks = List(data.getJSONArray("adBreaks").length()) { AdBreak() }
                request?.let { setAdRequest(it) }
            }
            else -> throw JSONException("not an ad config: $data")
        }
        if (!data.isNull("client")) builder.setAdClient(AdClient.valueOf(data.getString("client")))
        return builder.build()
    }
}
