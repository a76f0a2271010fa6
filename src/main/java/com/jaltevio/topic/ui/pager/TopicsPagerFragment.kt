/*
 * Turns the topics pager store's states into a ViewPager2 with tabs. While the view is at least
 * started, each collected state is drawn either into the error view (loading, empty, error) or
 * into the topic list that backs the pages and tab titles. Page swipes go back to the store as
 * TopicChangedIntent, and the shown page is told it was selected. The relay subscription made in
 * onCreate asks the store to reload whenever the followed topics change. Objects tied to the view
 * are released in onDestroyView; the subscription and the store are released in onDestroy, so one
 * store serves every view of this fragment.
 */
package com.jaltevio.topic.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TopicsPagerBinding
import app.teaser.BaseTopicFragment
import app.teaser.TopicFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltevio.ayrshirelive.R
import com.jaltevio.discover.TopicsUpdateRelay
import com.jaltevio.domain.model.Topic
import com.jaltevio.sharedui.view.GeneralErrorView
import com.jaltevio.topic.ui.TopicFragmentBase
import com.jaltevio.topic.ui.pager.TopicsPagerContract.Intent2
import com.jaltevio.topic.ui.pager.TopicsPagerContract.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import mvi.states
import podcast.list.PodcastsListFragment

/**
 * The home screen's topic tabs: one TopicFragment page per selected topic, driven by the topics
 * pager store.
 */
class TopicsPagerFragment : TopicFragmentBase() {

    /**
     * Filled by injectMembers during the first onAttach, which comes before onCreate, so onCreate
     * can already send intents to the store.
     */
    @Inject
    lateinit var store: TopicsPagerContract

    /**
     * Called at most once by the base class; the cast throws ClassCastException if the component
     * does not implement TopicPagerInjector.
     */
    override fun injectMembers(component: Any) =
        (component as TopicPagerInjector).injectTopicsPagerFragment(this)

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: TopicsPagerBinding? = null

    /**
     * Throws NullPointerException if read while no view exists.
     */
    private val binding: TopicsPagerBinding
        get() = _binding!!

    /**
     * Read by the adapter, the tab titles and the page callback. It stays empty until the first
     * Show state, so until then the adapter reports zero pages.
     */
    private var topics: List<Topic> = emptyList()

    private lateinit var pagesAdapter: TopicPagesAdapter

    private var tabMediator: TabLayoutMediator? = null

    private var topicsUpdates: Disposable? = null

    /** Set once the first view is made: a later view is the tabs shown again over a closed screen. */
    private var shownBefore = false

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A position past the end of the list, such as any position while topics is still
            // empty, sends nothing.
            val topic = topics.getOrNull(position) ?: return
            store.accept(Intent2.TopicChangedIntent(topic))
            // ViewPager2's FragmentStateAdapter tags each page "f" + its item id.
            (childFragmentManager.findFragmentByTag("f${topic.id.toLong()}") as? BaseTopicFragment)
                ?.onPageSelected()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The followed topics changed (discover, followed content, author dialogs, config): the
        // tabs reload from the stored selection.
        topicsUpdates = TopicsUpdateRelay(AndroidSchedulers.mainThread()).topicsUpdates()
            .subscribe { store.accept(Intent2.LoadTopicsIntent(isInitialIntent = false, selectedTopicsUpdated = true)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned root to the container itself.
        _binding = TopicsPagerBinding.bind(inflater.inflate(R.layout.topics_pager, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view. FragmentStateAdapter(this) holds its pages in
        // childFragmentManager, and that is why the page callback can look pages up there by tag.
        pagesAdapter = TopicPagesAdapter(this)
        binding.viewPager.adapter = pagesAdapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The mediator rebuilds the tabs when the adapter's data changes, so the
        // notifyDataSetChanged in showTopics also refreshes the titles.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = topics[position].name
        }.also { it.attach() }

        binding.errorView.setOnRefreshListener(object : GeneralErrorView.RefreshListener {
            override fun onRefresh() {
                store.accept(Intent2.RefreshConfigIntent)
            }
        })

        // Back from a screen opened over the tabs (discover, bookmarks, my account).
        if (shownBefore) store.accept(Intent2.ForegroundIntent)
        shownBefore = true

        // Collection is cancelled with the view's scope. flowWithLifecycle pauses it below
        // STARTED, so render runs only while the binding is set.
        viewLifecycleOwner.lifecycleScope.launch {
            store.states
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { render(it) }
        }
    }

    private fun render(state: State) {
        when (state) {
            // EmptyState (the store's result for an empty topic list) shows the same unknown-error
            // view as State.Error.
            State.LoadingState -> binding.errorView.showError(GeneralErrorView.ERROR_LOADING)
            State.EmptyState -> binding.errorView.showError(GeneralErrorView.ERROR_UNKNOWN_ERROR)
            is State.Error -> binding.errorView.showError(GeneralErrorView.ERROR_UNKNOWN_ERROR)
            is State.Show -> showTopics(state)
        }
    }

    private fun showTopics(state: State.Show) {
        // -1 hides the error view.
        binding.errorView.showError(-1)
        // The list must be replaced before notifyDataSetChanged, because the adapter reads topics
        // when it is notified.
        topics = state.topics
        pagesAdapter.notifyDataSetChanged()

        // Example: ids [5, 9, 12] with currentTopicId 9 and resetPosition false give position 1;
        // with currentTopicId 7, indexOfFirst gives -1 and the pager stays where it is; with
        // resetPosition true the position is 0.
        val position = if (state.resetPosition) {
            0
        } else {
            topics.indexOfFirst { it.id.toLong() == state.currentTopicId }
        }
        // The jump has no smooth scroll. ViewPager2 reports the new page through
        // pageChangeCallback, so the store also receives a TopicChangedIntent for it.
        if (position >= 0 && position != binding.viewPager.currentItem) {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * The mediator, callback and adapter are all reached through the binding, so they are released
     * before _binding is cleared.
     */
    override fun onDestroyView() {
        tabMediator?.detach()
        tabMediator = null
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The relay subscription and the store outlive single views and end only with the
        // fragment.
        topicsUpdates?.dispose()
        store.dispose()
        super.onDestroy()
    }

    /**
     * Pages are keyed by topic id, so a changed topic selection keeps the pages of the topics
     * that stay.
     */
    private inner class TopicPagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = topics.size

        /**
         * A key ending in "_podcast" gets a podcast list page. Any other key gets a TopicFragment,
         * whose second argument is true only on the first page.
         */
        override fun createFragment(position: Int): Fragment =
            if (topics[position].key.endsWith("_podcast")) PodcastsListFragment.newInstance(topics[position].key)
            else TopicFragment.newInstance(topics[position].key, position == 0)

        /**
         * These ids also form the "f" + id tags that pageChangeCallback looks up.
         */
        override fun getItemId(position: Int): Long = topics[position].id.toLong()

        /**
         * Must agree with getItemId. An id whose topic has left the list reports false, so the
         * adapter can drop that page.
         */
        override fun containsItem(itemId: Long): Boolean = topics.any { it.id.toLong() == itemId }
    }
}
