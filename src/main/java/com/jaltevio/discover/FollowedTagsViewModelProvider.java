/*
 * Builds the FollowedTagsViewModel binding from a TopicsRepository, navigation analytics and a
 * scheduler provider through FollowedContentViewModelFactory, with checkNotNullFromProvides
 * turning a null result into a failure.
 */
package com.jaltevio.discover;

import app.analytics2.NavigationAnalytics;
import app.rx.SchedulerProvider;
import app.topics.TopicsRepository;
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel;
import dagger.internal.Preconditions;

public final class FollowedTagsViewModelProvider {
  public static FollowedTagsViewModel provideFollowedTagsViewModel(
      FollowedContentViewModelFactory factory, TopicsRepository repository,
      NavigationAnalytics navigationAnalytics, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullFromProvides(factory.createFollowedTagsViewModel(repository, navigationAnalytics, schedulerProvider));
  }
}
