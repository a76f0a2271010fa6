package com.jaltevio.discover;

import app.analytics2.NavigationAnalytics;
import app.rx.SchedulerProvider;
import app.topics.TopicsRepository;
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel;
import fh.b;
import ji.a_2;

public final class FollowedTagsViewModelProvider implements a_2 {
  public static FollowedTagsViewModel provideFollowedTagsViewModel(
      FollowedContentViewModelFactory factory, TopicsRepository repository,
      NavigationAnalytics navigationAnalytics, SchedulerProvider schedulerProvider) {
    // Delegates to the factory on every call with the arguments in order. No view model is kept
    // here.
    return b.c(factory.createFollowedTagsViewModel(repository, navigationAnalytics, schedulerProvider));
  }
}
