/*
 * Turns video playback callbacks into Firebase events, mostly by building rich event data from a
 * UserAgent record and sending it under a video_ event name. Start, completion, error and ad start
 * also log a short apps_ event with a few bundle parameters. buildVideoEventData fills the
 * identity, placement and duration fields, including a 30-wide duration bucket. sendVideoEvent
 * then stamps the Video page, the current topic and the in-app view mode. Sending also sets the
 * repository screen name to Video, so the next event built reports it as the previous page.
 */
package app.analytics

import analytics.AnalyticsEventData
import androidx.annotation.VisibleForTesting
import androidx.core.util.Pair
import app.analytics2.CommentAnalytics
import app.useragent.UserAgent
import app.util.BundleBuilder

class VideoAnalytics(firebaseAnalyticsRepository: FirebaseAnalyticsRepository) : CommentAnalytics {
    private val repository: FirebaseAnalyticsRepository = firebaseAnalyticsRepository

    // Buckets a duration into 30-wide ranges: 0 - 30, 31 - 60, 61 - 90, ...
    private fun calculateDurationRange(videoDuration: Int): Pair<Int, Int> {
        // Worked example: 45 gives ratio 1.5 and one block, so 31 - 60; 75 gives 61 - 90. Values
        // up to 30, including negatives, take the early return.
        val ratio: Float = videoDuration.toFloat() / 30.0f
        if (ratio <= 1.0f) {
            return Pair(0, 30)
        }
        var blocks: Int = ratio.toInt()
        var start: Int = blocks * 30
        var end: Int = start + 30
        // Exact multiples would otherwise start a new bucket: 60 gives blocks 2 and 61 - 90, so
        // the bucket is shifted back one to give 31 - 60.
        if (videoDuration % 30 == 0) {
            blocks -= 1
            end = start
            start = blocks * 30
        }
        return Pair(start + 1, end)
    }

    private fun buildVideoEventData(videoAnalyticsData: UserAgent): AnalyticsEventData {
        val eventData: AnalyticsEventData = repository.createEventData()
        eventData.setObjectType("Article")
        eventData.setArticleId(videoAnalyticsData.articleShortId)
        eventData.setHeadline(videoAnalyticsData.articleHeadline)
        eventData.setVideoTitle(videoAnalyticsData.appId)
        eventData.setVideoId(videoAnalyticsData.sessionId)
        eventData.setPlayerPlacement(videoAnalyticsData.orderInParent.toString())
        eventData.setVideoInitiateMethod("tap")
        // versionCode supplies both the raw duration string and, through formatDurationRange, its
        // bucket label.
        eventData.setVideoDuration(videoAnalyticsData.versionCode.toString())
        eventData.setVideoContentDuration(formatDurationRange(videoAnalyticsData.versionCode))
        eventData.setVideoPlayer(videoAnalyticsData.userAgent)
        return eventData
    }

    @VisibleForTesting
    private fun formatDurationRange(videoDuration: Int?): String {
        // A missing or zero duration yields an empty label rather than the 0 - 30 bucket.
        if (videoDuration == null || videoDuration == 0) {
            return ""
        }
        val durationRangeRef: Pair<Int, Int> = calculateDurationRange(videoDuration)
        return durationRangeRef.first.toString() + " - " + durationRangeRef.second.toString()
    }

    private fun sendVideoEvent(str: String, analyticsEventData: AnalyticsEventData) {
        analyticsEventData.setPageName(repository.appFlavor + ":Video")
        analyticsEventData.setSection(repository.getCurrentTopic())
        // This runs after buildVideoEventData has already read the previous page, so it affects
        // the next event, not this one.
        repository.setScreenName("Video")
        analyticsEventData.setArticleViewMode("InApp")
        repository.logEvent(str, analyticsEventData.data)
    }

    override fun onCommentOpen(videoAnalyticsData: UserAgent) {
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoContentStart("1")
        sendVideoEvent("video_start", eventData)
        // Here the apps_ event is logged after the rich event; in completion and ad start it is
        // logged before.
        repository.logEvent("apps_video_start", BundleBuilder().putString("topic_name", videoAnalyticsData.topicName).putInt("item_position", videoAnalyticsData.orderInParent).putString("item_title", videoAnalyticsData.appId).putString("video_player_id", videoAnalyticsData.version).getBundle())
    }

    override fun onCommentPosted(videoAnalyticsData: UserAgent) {
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoLoad("1")
        sendVideoEvent("video_load", eventData)
    }

    override fun onCommentLiked(videoAnalyticsData: UserAgent) {
        repository.logEvent("apps_video_completed", BundleBuilder().putString("item_title", videoAnalyticsData.appId).getBundle())
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoContentComplete("1")
        sendVideoEvent("video_completed", eventData)
    }

    override fun onCommentReplies(videoAnalyticsData: UserAgent, percent: Int) {
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoInitiate("1")
        // The percent is inserted into the event name, e.g. 25 gives videoContent25Percent.
        sendVideoEvent(String.format("videoContent%sPercent", Integer.valueOf(percent)), eventData)
    }

    override fun onCommentDeleted(videoAnalyticsData: UserAgent) {
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoInitiate("1")
        sendVideoEvent("video_initiated", eventData)
    }

    override fun onCommentReported(videoAnalyticsData: UserAgent, errorMessage: String) {
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoError("1")
        eventData.setVideoErrorMessage(errorMessage!!)
        sendVideoEvent("video_error", eventData)
        // The error message goes both into the rich event data and into the video_error parameter
        // of the short event.
        repository.logEvent("apps_video_error", BundleBuilder().putString("video_error", errorMessage).putString("item_title", videoAnalyticsData.appId).getBundle())
    }

    override fun onCommentShared(videoAnalyticsData: UserAgent) {
        repository.logEvent("apps_video_ad_start", BundleBuilder().putString("item_title", videoAnalyticsData.appId).getBundle())
        val eventData: AnalyticsEventData = buildVideoEventData(videoAnalyticsData)
        eventData.setVideoAdStart("1")
        sendVideoEvent("video_ad_start", eventData)
    }

    companion object {
    }
}
