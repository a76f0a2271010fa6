/*
 * Reports video player events to analytics off the caller's thread. startVideo builds one
 * UserAgent record from the input and keeps it. Each notify method then schedules a
 * CommentAnalytics call with that record through runAsyncAction, which receives the shared
 * CompositeDisposable that onCleared disposes. flavorConfig must be set before startVideo, and
 * startVideo must run before any scheduled track call executes, or the lateinit fields throw
 * UninitializedPropertyAccessException.
 */
package com.jaltevio.video.jwplayer

import app.event.ErrorEvent
import app.analytics2.CommentAnalytics
import androidx.lifecycle.ViewModel
import app.flavor.FlavorConfig
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import app.ui.helpers.TextJoiner
import app.useragent.UserAgent

class JwPlayerViewModel(
    private val analyticsRepository: CommentAnalytics,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Collects the disposables passed to every runAsyncAction call. It is disposed only once, in
     * onCleared.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Written only by startVideo and read by each track method at the moment its scheduled action
     * runs.
     */
    private lateinit var videoAnalyticsData: UserAgent

    var isActive: Boolean = false
        set(value) {
            field = value
        }

    private fun scheduleAction(action: io.reactivex.functions.Action) =
        runAsyncAction(disposables, schedulerProvider, action)

    private fun scheduleLoad() = scheduleAction { trackLoad() }

    private fun trackStart() = analyticsRepository.onCommentPosted(videoAnalyticsData)
    private fun trackPlay() = analyticsRepository.onCommentOpen(videoAnalyticsData)
    private fun trackError(errorEvent: ErrorEvent) = analyticsRepository.onCommentReported(videoAnalyticsData, errorEvent.message)
    private fun trackLoad() = analyticsRepository.onCommentDeleted(videoAnalyticsData)
    private fun trackComplete() = analyticsRepository.onCommentLiked(videoAnalyticsData)
    private fun trackProgress(milestone: Int) =
        analyticsRepository.onCommentReplies(videoAnalyticsData, milestone)

    fun startVideo(input: JwPlayerActivity.Input) {
        // This local shadows the field. The field is assigned only after every property is filled
        // in.
        val videoAnalyticsData = UserAgent(flavorConfig.getPublisherName()).apply {
            videoId = input.video.id
            videoTitle = input.video.title
            duration = input.video.duration
            tags = TextJoiner.joinStrings(input.video.tags, ",")
            appId = input.page.appId
            sectionName = input.page.sectionName
            versionCode = input.page.versionCode
            // A missing topic yields empty strings here rather than null.
            topicName = input.topic?.name ?: ""
            sessionId = input.topic?.ads?.adUnit ?: ""
            version = "jwplayer"
        }
        this.videoAnalyticsData = videoAnalyticsData
        // Scheduled after the field is assigned, so trackLoad sees this video's record.
        scheduleLoad()
    }

    fun notifyStart() = scheduleAction { trackStart() }
    fun notifyPlay() = scheduleAction { trackPlay() }
    fun notifyError(errorEvent: ErrorEvent) = scheduleAction { trackError(errorEvent) }
    fun notifyComplete() = scheduleAction { trackComplete() }
    fun notifyProgress(milestone: Int) = scheduleAction { trackProgress(milestone) }

    /**
     * Must be assigned from outside before startVideo, which reads the publisher name from it.
     */
    lateinit var flavorConfig: FlavorConfig

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
