/*
 * Builds the TopicsRepository implementation from the three source repositories, so callers never
 * depend on the concrete TopicsRepositoryImpl type.
 */
package com.jaltevio.discover

import notifications.NotificationsRepository
import app.repository.AuthorRepository
import app.repository.TopicRepository
import app.topics.TopicsRepository
import app.topics.TopicsRepositoryImpl

object DiscoverRepositoryFactory {
    fun createDiscoverRepository(
        topicRepository: TopicRepository,
        authorRepository: AuthorRepository,
        notificationsRepository: NotificationsRepository,
    ): TopicsRepository {
        // Each call returns a new instance, so callers that need shared state must share the
        // returned object.
        return TopicsRepositoryImpl(
            topicRepository = topicRepository,
            authorRepository = authorRepository,
            notificationsRepository = notificationsRepository,
        )
    }
}
