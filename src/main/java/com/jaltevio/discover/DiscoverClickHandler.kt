/*
 * Turns Discover click events into TopicEvent results, gates the followed-content screens and
 * topic following on registration, and supplies the topic list, regrouped for tablets. handleClick
 * is the entry point. Each of its branches returns a Single that first runs an analytics
 * Completable on the io scheduler, plus a repository write for toggles, and then emits the
 * matching event. Registration is read when the method is called, not when the Single is
 * subscribed. The navigation methods call straight through to the navigation object and return
 * nothing.
 */
package com.jaltevio.discover

import app.analytics2.NavigationAnalytics
import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single
import app.navigatable.DiscoverNavigatable as DiscoverNavigation
import app.rx.SchedulerProvider
import app.auth4.AuthRepository
import app.topics.TopicAction as DiscoverClickEvent
import app.topics.TopicEvent
import app.topics.TopicListItem
import app.topics.TopicsRepository

internal class DiscoverClickHandler(
    private val ssoRepository: AuthRepository,
    private val repository: TopicsRepository,
    private val navigation: DiscoverNavigation,
    private val analytics: NavigationAnalytics,
    private val schedulerProvider: SchedulerProvider,
) {

    private fun openFollowedAuthors(): Single<TopicEvent> {
        // Unregistered users get RegistrationRequired with no analytics call. Otherwise the event
        // is emitted only after tracking completes, and a tracking error becomes the Single's
        // error.
        return if (ssoRepository.isRegistered) {
            trackFollowedAuthorsOpened()
                .toSingleDefault(TopicEvent.FollowedAuthorsOpened)
        } else {
            Single.just(TopicEvent.RegistrationRequired)
        }
    }

    private fun openFollowedTags(): Single<TopicEvent> {
        return if (ssoRepository.isRegistered) {
            trackFollowedTagsOpened()
                .toSingleDefault(TopicEvent.FollowedTagsOpened)
        } else {
            Single.just(TopicEvent.RegistrationRequired)
        }
    }

    fun observeTopics(isTablet: Boolean): Single<List<TopicListItem>> {
        val topics = repository.observeTopicGroups()
        return applyTabletLayout(isTablet, topics)
    }

    private fun groupTopicsForTablet(topics: List<TopicListItem>): List<TopicListItem> {
        // grouping the topics in the following manner
        // * count
        // * comic (header)
        //      ..topic
        //      ..topic
        // * food (header)
        //      ..topic
        //      ..topic
        // *...
        val result = mutableListOf<TopicListItem>()

        // A fresh list is made for each header instead of clearing this one, because the previous
        // list is now held by the Group just added to the result.
        var groupTopics = mutableListOf<TopicListItem.TopicItem>()
        var title = ""

        // Example: [FollowedCount, Header comic, T1, T2, Header food, T3] becomes [FollowedCount,
        // Group comic [T1, T2], Group food [T3]]. A header with no topics after it produces no
        // group, and Spacer or Placeholder items are dropped.
        topics.forEach { item ->
            when (item) {
                is TopicListItem.FollowedCount -> result.add(item)
                is TopicListItem.TopicHeader -> {
                    if (groupTopics.isNotEmpty()) result.add(TopicListItem.Group(title, groupTopics))
                    title = item.groupName
                    groupTopics = mutableListOf()
                }
                is TopicListItem.TopicItem -> groupTopics.add(item)
                else -> {}
            }
        }
        // Flushes the last header's topics, since no later header exists to add them to the
        // result.
        if (groupTopics.isNotEmpty()) result.add(TopicListItem.Group(title, groupTopics))

        return result
    }

    private fun applyTabletLayout(
        isTablet: Boolean,
        content: Single<List<TopicListItem>>,
    ): Single<List<TopicListItem>> {
        return if (isTablet) content.map {
            groupTopicsForTablet(it)
        } else {
            content
        }
    }

    fun navigateToFollowedAuthors(activity: Activity) {
        navigation.openFollowedAuthors(activity)
    }

    fun navigateToFollowedTags(activity: Activity) {
        navigation.openFollowedTopics(activity)
    }

    private fun followTopic(topicItem: TopicListItem.TopicItem): Single<TopicEvent> {
        return if (ssoRepository.isRegistered) {
            val selected = repository
                .setTopicSelected(topicItem)
                .subscribeOn(schedulerProvider.ioScheduler)

            val tracked = trackTopicFollowChange(topicItem)

            // concatArray runs the write before the tracking, so a failed write skips the tracking
            // and the Single fails instead of emitting TopicToggled.
            Completable.concatArray(selected, tracked).toSingleDefault(TopicEvent.TopicToggled(topicItem))
        } else {
            Single.just(TopicEvent.RegistrationRequired)
        }
    }

    fun navigateToTopic(activity: Activity, topic: TopicListItem.TopicItem) {
        navigation.openTopic(activity, topic.topicKey, topic.topicName)
    }

    private fun trackFollowedAuthorsOpened(): Completable {
        return Completable.fromCallable { analytics.onHome() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun trackFollowedTagsOpened(): Completable {
        return Completable.fromCallable { analytics.onBack() }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun trackTopicOpened(item: TopicListItem.TopicItem): Completable {
        return Completable.fromCallable { analytics.onDeepLink(item.topicName) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun trackTopicFollowChange(item: TopicListItem.TopicItem): Completable {
        return Completable.fromAction {
            when {
                // Chooses by the isSelected value of the item as passed in: true goes to
                // onDeepLink, false to onTabSelected.
                item.isSelected -> analytics.onDeepLink(item.topicName)
                else -> analytics.onTabSelected(item.topicName)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    fun handleClick(clickEvent: DiscoverClickEvent): Single<TopicEvent> {
        // Refresh opens the followed authors screen and Save opens the followed tags screen.
        // OpenTopic is tracked without any registration check.
        return when (clickEvent) {
            is DiscoverClickEvent.Refresh -> openFollowedAuthors()
            is DiscoverClickEvent.Save -> openFollowedTags()
            is DiscoverClickEvent.ToggleTopic -> followTopic(clickEvent.item)
            is DiscoverClickEvent.OpenTopic -> {
                trackTopicOpened(clickEvent.item)
                    .toSingleDefault(TopicEvent.TopicOpened(clickEvent.item))
            }
        }
    }
}
