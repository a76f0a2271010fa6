package com.jaltevio.discover

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.NavigationAnalytics
import app.auth4.AuthRepository
import app.callbacks.PodcastSource
import app.core.DeviceLayout
import app.discover.binding.DiscoverBinding
import app.navigatable.DiscoverNavigatable
import app.navigation.AuthNavigator
import app.rx.SchedulerProvider
import app.topics.TopicEvent
import app.topics.TopicsRepository
import app.topics.TopicsUpdatedOrigin
import app.user.ApiError
import app.user.SsoEvent.SsoEventOrigin
import app.user.SsoResult
import app.user.UserInfo
import io.reactivex.disposables.CompositeDisposable
import logging.Logger

/**
 * Topic groups with follow toggles, plus the followed-authors and followed-tags counters.
 * Following and opening the followed lists need a registered user; otherwise sign-in is offered.
 */
class DiscoverFragment : DiscoverFragmentBase(R.layout.discover) {

    lateinit var navigationAnalytics: NavigationAnalytics

    lateinit var authNavigator: AuthNavigator

    lateinit var deviceLayout: DeviceLayout

    /** The discover navigator (followed lists, topic screen). */
    lateinit var navigator: DiscoverNavigatable

    lateinit var topicsRepository: TopicsRepository

    lateinit var schedulerProvider: SchedulerProvider

    lateinit var authRepository: AuthRepository

    private val disposables = CompositeDisposable()

    private lateinit var adapter: DiscoverAdapter

    private lateinit var clickHandler: DiscoverClickHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DiscoverBinding.bind(view)
        clickHandler = DiscoverClickHandler(
            authRepository,
            topicsRepository,
            navigator,
            navigationAnalytics,
            schedulerProvider,
        )
        adapter = DiscoverAdapter()
        binding.discoverList.layoutManager = LinearLayoutManager(requireContext())
        binding.discoverList.adapter = adapter

        disposables.add(
            adapter.observeClickEvents()
                .flatMapSingle { clickHandler.handleClick(it) }
                .observeOn(schedulerProvider.mainScheduler)
                .subscribe(::onTopicEvent) { Logger.e(it, "Discover click failed") }
        )
        // Changes made elsewhere (config, topic screen, author dialogs) reload the list; changes
        // made here are already shown by the rows themselves.
        disposables.add(
            TopicsUpdateRelay(schedulerProvider.mainScheduler).topicsUpdates()
                .filter { it != TopicsUpdatedOrigin.DISCOVER }
                .subscribe { loadTopics() }
        )
        loadTopics()
    }

    override fun onDestroyView() {
        disposables.clear()
        adapter.disposeBindings()
        super.onDestroyView()
    }

    private fun loadTopics() {
        disposables.add(
            clickHandler.observeTopics(deviceLayout.isTablet)
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .subscribe(adapter::updateItems) { Logger.e(it, "Loading discover topics failed") }
        )
    }

    private fun onTopicEvent(event: TopicEvent) {
        when (event) {
            is TopicEvent.TopicOpened -> clickHandler.navigateToTopic(requireActivity(), event.item)
            is TopicEvent.FollowedAuthorsOpened -> clickHandler.navigateToFollowedAuthors(requireActivity())
            is TopicEvent.FollowedTagsOpened -> clickHandler.navigateToFollowedTags(requireActivity())
            is TopicEvent.RegistrationRequired -> {
                // A refused toggle has already flipped its row: the reload shows the stored state.
                loadTopics()
                authNavigator.openSsoFlow(SsoEventOrigin.Topics, parentFragmentManager, signInListener)
            }
            is TopicEvent.TopicToggled, TopicEvent.Loading, TopicEvent.Failure, TopicEvent.Empty -> Unit
        }
    }

    /** After signing in from here the list is reloaded, so follow states match the new user. */
    private val signInListener = object : PodcastSource {
        override fun load(callback: SsoResult<UserInfo>, origin: SsoEventOrigin) {
            if (isAdded && view != null) loadTopics()
        }

        override fun subscribe(error: ApiError) {
            Logger.w("Sign-in from discover failed: %s", error)
        }
    }
}
