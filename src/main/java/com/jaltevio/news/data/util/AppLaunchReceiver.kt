package com.jaltevio.news.data.util

import android.content.Context
import android.content.Intent
import app.launch.AppLaunchReceiverBase
import app.repository.ArticleRepository
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.topic2.TopicRequestManager
import app.topic2.TopicStore
import io.reactivex.Single
import logging.Logger

/**
 * Refreshes the topics when the app is launched by a broadcast, so their lists are up to date
 * before a screen asks for them. The fields are set through AppLaunchReceiverSetters.
 */
class AppLaunchReceiver : AppLaunchReceiverBase() {

    lateinit var articleRepository: ArticleRepository

    lateinit var schedulerProvider: SchedulerProvider

    lateinit var topicStore: TopicStore

    lateinit var topicRepository: TopicRepository

    lateinit var topicRequestManager: TopicRequestManager

    override fun onReceive(context: Context, intent: Intent) {
        // Injects the fields above first.
        super.onReceive(context, intent)
        // The topics are read from the database off the main thread; the broadcast stays
        // pending until the requests are handed to the request manager.
        val pendingResult = goAsync()
        Single.fromCallable { topicRepository.getTopics() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .doFinally { pendingResult.finish() }
            .subscribe(
                { topics -> topicRequestManager.requestTopics(topics) },
                { Logger.tree.warn(it, "Topics not refreshed on launch") }
            )
    }
}
