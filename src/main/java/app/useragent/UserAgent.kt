/*
 * Holds mutable analytics fields and builds a user agent string from the publisher and version.
 * Three getters override their stored values: appId, sessionId and versionCode return videoTitle,
 * videoId and duration whenever those are non-null, and fall back to the assigned value otherwise.
 */
package app.useragent

import java.util.Locale

class UserAgent(private val publisher: String) {
    /** VideoAnalytics reads a video's title, id and duration as appId, sessionId and versionCode. */
    var appId: String? = null
        get() = videoTitle ?: field
    var sessionId: String? = null
        get() = videoId ?: field
    var manufacturer: String? = null
    var versionCode: Int? = null
        get() = duration ?: field
    var model: String? = null
    var sdkVersion: Int? = null
    var version: String? = null
    var country: String? = null
    var language: String? = null
    var buildType: String? = null
    var articleShortId: String? = null
    var articleHeadline: String? = null
    var orderInParent: Int? = null
    var topicName: String? = null
    var authors: String? = null
    var tagsList: String? = null
    var videoId: String? = null
    var videoTitle: String? = null
    var duration: Int? = null
    var tags: String? = null
    var sectionName: String? = null
    /**
     * Locale.UK fixes the formatting locale. A null version prints as the text null, so publisher
     * "daily" with no version gives "daily-android-null".
     */
    val userAgent: String
        get() = String.format(
            Locale.UK,
            "%s-android-%s", publisher, version)

    companion object
}
