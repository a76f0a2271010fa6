/*
 * Creates the notifications repository, backed by the given Airship and topic repositories and by
 * opt-in preferences kept in a private "privacy_prefs" file.
 */
package com.jaltevio.notifications

import android.content.Context
import app.repository.TopicRepository
import airship.AirshipRepository
import notifications.NotificationsRepository

class NotificationSettingsFactory {

    fun createNotificationSettings(
        context: Context,
        airshipRepository: AirshipRepository,
        topicRepository: TopicRepository
    ): NotificationsRepository {
        return NotificationSettingsRepositoryImpl(
            airshipRepository,
            SharedPrefsPrivacyPrefs(context),
            topicRepository
        )
    }

}
