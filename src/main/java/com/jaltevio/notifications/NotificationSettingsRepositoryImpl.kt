/*
 * Keeps the notification opt-in and topic subscriptions in step between local preferences and
 * Airship tags, using one tag per topic key. setEnabled writes the preference before telling
 * Airship, and isEnabled reads only the preference. initialize returns a deferred Completable;
 * when subscribed, it blocks to fetch all topics and sets their keys as the channel's tags.
 */
package com.jaltevio.notifications

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Topic
import io.reactivex.Completable
import timber.log.Timber
import app.repository.TopicRepository
import airship.AirshipRepository
import notifications.NotificationsRepository
import va.PrivacyPrefs

/** Blocking implementation that uses Rx for sync and async operations */
class NotificationSettingsRepositoryImpl(
    private val airshipRepository: AirshipRepository,
    private val privacyPrefs: PrivacyPrefs,
    private val topicRepository: TopicRepository
) : NotificationsRepository {

    override fun setEnabled(enabled: Boolean) {
        Timber.d("Notifications enabled=%s", enabled)
        privacyPrefs.setNotificationsEnabled(enabled)
        airshipRepository.setNotificationsEnabled(enabled)
    }

    override fun isEnabled(): Boolean {
        return privacyPrefs.isNotificationsEnabled()
    }

    override fun initialize(): Completable {
        // Nothing runs until the Completable is subscribed, so the subscriber chooses the thread
        // that fetchTopics blocks.
        return Completable.fromAction { saveInitialTopicsSync() }
    }

    @WorkerThread
    override fun setTopicNotified(key: String, selected: Boolean) {
        if (selected) {
            airshipRepository.addTag(key)
        } else {
            airshipRepository.removeTag(key)
        }
    }

    @WorkerThread
    private fun saveInitialTopicsSync() {
        val allTopicIds = getTopicIds()
        airshipRepository.setTags(allTopicIds)
    }

    private fun getTopicIds(): Set<String> {
        // Duplicate topic keys collapse into a single tag.
        return fetchTopics().map { it.key }.toSet()
    }

    private fun fetchTopics(): List<Topic> {
        // An error is logged and then rethrown by blockingGet, which fails the initialize
        // Completable.
        return topicRepository.getAllTopics()
            .doOnError { Timber.e(it, "Failed to fetch topics") }
            .blockingGet()
    }
}
