/*
 * Builds the FollowedAuthorsViewModel binding by passing a TopicsRepository, navigation analytics
 * and a scheduler provider to FollowedContentViewModelFactory; checkNotNullFromProvides rejects a
 * null result, so the binding never yields null.
 */
package com.jaltevio.discover;

import app.analytics2.NavigationAnalytics;
import app.rx.SchedulerProvider;
import app.topics.TopicsRepository;
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel;
import dagger.internal.Preconditions;

public final class FollowedAuthorsViewModelProvider {
  public static FollowedAuthorsViewModel provideFollowedAuthorsViewModel(
      FollowedContentViewModelFactory factory, TopicsRepository tagsRepository,
      NavigationAnalytics navigationAnalytics, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(factory.createFollowedAuthorsViewModel(tagsRepository, navigationAnalytics, schedulerProvider));
  }
}
