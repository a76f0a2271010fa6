package com.jaltevio.discover;

import app.repository.AuthorRepository;
import app.repository.TopicRepository;
import app.topics.TopicsRepository;
import ji.a_2;
import notifications.NotificationsRepository;

public final class DiscoverProviders implements a_2 {
  public static TopicsRepository provideDiscoverApi(TopicRepository topicRepository,
      AuthorRepository authorRepository, NotificationsRepository notificationsRepository) {
    // Calls the factory on every invocation. Nothing is cached in this class.
    return fh.b.c(DiscoverRepositoryFactory.INSTANCE.createDiscoverRepository(topicRepository, authorRepository, notificationsRepository));
  }
}
