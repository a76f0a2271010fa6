package analytics

import android.os.Bundle
import kotlin.math.min

/**
 * Wrapper for [Bundle] data containing various analytics event fields.
 */
class AnalyticsEventData(baseData: Bundle?) {

    /**
     * The Bundle copy constructor copies baseData's entries, so the setters below do not add keys
     * to the caller's bundle.
     */
    val data: Bundle = Bundle(baseData)

    /**
     * Sets the player that was used.
     */
    fun setVideoPlayer(value: String?) {
        // Every setter goes through sanitizeValue. A null or empty argument is therefore stored as
        // "NOT-SET-IN-APP" rather than being dropped, and values longer than 100 characters are
        // cut.
        data.putString("videoPlayer", sanitizeValue(value))
    }

    /**
     * Sets the title of the video that is being tracked.
     */
    fun setVideoTitle(value: String?) {
        data.putString("videoTitle", sanitizeValue(value))
    }

    /**
     * Adds a custom property to the event data.
     */
    fun putCustom(key: String, value: String?) {
        // Keys are capped at 40 characters and values at 100. A 50-character key keeps its first
        // 40 characters. An empty key becomes "NOT-SET-IN-APP", so two empty keys overwrite each
        // other.
        data.putString(sanitizeKey(key), sanitizeValue(value))
    }

    /**
     * Adds a collection of tags separated by the pipe character.
     */
    fun setAllTags(value: String?) {
        data.putString("allTags", sanitizeValue(value))
    }

    /**
     * Adds a field containing an article id.
     */
    fun setArticleId(value: String?) {
        data.putString("articleId", sanitizeValue(value))
    }

    /**
     * Adds a field containing the article view mode.
     */
    fun setArticleViewMode(value: String?) {
        data.putString("articleViewMode", sanitizeValue(value))
    }

    /**
     * Adds a field containing author name(s).
     */
    fun setAuthorName(value: String?) {
        data.putString("authorName", sanitizeValue(value))
    }

    /**
     * Adds a field containing a top level section.
     */
    fun setSection(value: String?) {
        data.putString("section", sanitizeValue(value))
    }

    /**
     * Adds a field containing page headline.
     */
    fun setHeadline(value: String?) {
        data.putString("headline", sanitizeValue(value))
    }

    /**
     * Adds a field containing URL of in-app browser launches.
     */
    fun setInAppBrowserLaunch(value: String?) {
        data.putString("inAppBrowserLaunch", sanitizeValue(value))
    }

    /**
     * Adds a field containing the page's content type details.
     */
    fun setObjectType(value: String?) {
        data.putString("objectType", sanitizeValue(value))
    }

    /**
     * Sets the page name.
     */
    fun setPageName(value: String?) {
        data.putString("pageName", sanitizeValue(value))
    }

    /**
     * Sets the placement of the player.
     */
    fun setPlayerPlacement(value: String?) {
        data.putString("playerPlacement", sanitizeValue(value))
    }

    /**
     * Adds a field containing the article primary tag.
     */
    fun setPrimaryTag(value: String?) {
        data.putString("primaryTag", sanitizeValue(value))
    }

    /**
     * Adds a field containing article published date.
     */
    fun setPublishDate(value: String?) {
        data.putString("publishDate", sanitizeValue(value))
    }

    /**
     * Adds a field containing ad start notifications.
     */
    fun setVideoAdStart(value: String?) {
        data.putString("videoAdStart", sanitizeValue(value))
    }

    /**
     * Adds a field containing the amount that was viewed until the video reached the end.
     */
    fun setVideoContentComplete(value: String?) {
        data.putString("videoContentComplete", sanitizeValue(value))
    }

    /**
     * Adds the field containing the total content duration.
     */
    fun setVideoContentDuration(value: String?) {
        data.putString("videoContentDuration", sanitizeValue(value))
    }

    /**
     * Adds the field containing the moment when video content starts playing.
     */
    fun setVideoContentStart(value: String?) {
        data.putString("videoContentStart", sanitizeValue(value))
    }

    /**
     * Adds the field containing the total duration of the video.
     */
    fun setVideoDuration(value: String?) {
        data.putString("videoDuration", sanitizeValue(value))
    }

    /**
     * Adds a field containing the video error code.
     */
    fun setVideoError(value: String?) {
        data.putString("videoError", sanitizeValue(value))
    }

    /**
     * Adds the error detail for any errors that occur.
     */
    fun setVideoErrorMessage(value: String?) {
        data.putString("videoErrorMessage", sanitizeValue(value))
    }

    /**
     * Sets the video identifier.
     */
    fun setVideoId(value: String?) {
        data.putString("videoId", sanitizeValue(value))
    }

    /**
     * Adds a field containing video initiate notifications.
     */
    fun setVideoInitiate(value: String?) {
        data.putString("videoInitiate", sanitizeValue(value))
    }

    /**
     * Adds a field containing the name of the function that is responsible for making the video initialise call.
     */
    fun setVideoInitiateMethod(value: String?) {
        data.putString("videoInitiateMethod", sanitizeValue(value))
    }

    /**
     * Adds a field containing the video load notifications.
     */
    fun setVideoLoad(value: String?) {
        data.putString("videoLoad", sanitizeValue(value))
    }

    /**
     * These helpers are also used by ComscoreEventData, so both classes share the same limits and
     * placeholder.
     */
    companion object {
        fun sanitizeKey(key: String?): String {
            return sanitize(key, 40)
        }

        fun sanitizeValue(value: String?): String {
            return sanitize(value, 100)
        }

        /**
         * The result is never null or empty. "abc" with maxLength 100 is returned unchanged, and a
         * 120-character string keeps its first 100 characters.
         */
        private fun sanitize(value: String?, maxLength: Int): String {
            if (value.isNullOrEmpty()) {
                return "NOT-SET-IN-APP"
            }

            // min keeps substring inside the string's bounds when the value is shorter than
            // maxLength.
            return value.substring(0, min(maxLength, value.length))
        }
    }
}
