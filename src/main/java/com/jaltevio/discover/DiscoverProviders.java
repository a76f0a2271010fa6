/*
 * Supplies the TopicsRepository binding by handing the topic, author and notification repositories
 * to DiscoverRepositoryFactory.INSTANCE, and fails through checkNotNullFromProvides if the factory
 * returns null.
 */
package com.jaltevio.discover;

import app.repository.AuthorRepository;
import app.repository.TopicRepository;
import app.topics.TopicsRepository;
import notifications.NotificationsRepository;

public final class DiscoverProviders {
  public static TopicsRepository provideDiscoverApi(TopicRepository topicRepository,
      AuthorRepository authorRepository, NotificationsRepository notificationsRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DiscoverRepositoryFactory.INSTANCE.createDiscoverRepository(topicRepository, authorRepository, notificationsRepository));
  }
}
