/*
 * Assembles the followed authors and followed tags view models, each around its own
 * FollowedContentProcessor built from TopicsRepository method references. The two differ only in
 * the loader: authors load followed topics and tags load all topics, while unfollow and follow go
 * to the same repository methods. Each call builds a new processor, so no processor state is
 * shared between view models.
 */
package com.jaltevio.discover

import app.analytics2.NavigationAnalytics
import com.jaltevio.discover.followed_content.FollowedContentProcessor
import com.jaltevio.discover.followed_content.authors.FollowedAuthorsViewModel
import com.jaltevio.discover.followed_content.tags.FollowedTagsViewModel
import app.rx.SchedulerProvider
import app.topics.TopicsRepository

class FollowedContentViewModelFactory {

    fun createFollowedAuthorsViewModel(
        discoverRepository: TopicsRepository,
        analyticsRepository: NavigationAnalytics,
        schedulerProvider: SchedulerProvider,
    ): FollowedAuthorsViewModel {
        return FollowedAuthorsViewModel(
            processor = FollowedContentProcessor(
                loadFollowedContent = discoverRepository::observeFollowedTopics,
                removeFollowedItems = discoverRepository::unfollowTopics,
                setFollowedItemsSelected = discoverRepository::followTopics,
                analytics = analyticsRepository,
                schedulerProvider = schedulerProvider,
            )
        )
    }

    fun createFollowedTagsViewModel(
        discoverRepository: TopicsRepository,
        analyticsRepository: NavigationAnalytics,
        schedulerProvider: SchedulerProvider,
    ): FollowedTagsViewModel {
        return FollowedTagsViewModel(
            processor = FollowedContentProcessor(
                loadFollowedContent = discoverRepository::observeAllTopics,
                removeFollowedItems = discoverRepository::unfollowTopics,
                setFollowedItemsSelected = discoverRepository::followTopics,
                analytics = analyticsRepository,
                schedulerProvider = schedulerProvider,
            ),
        )
    }
}
