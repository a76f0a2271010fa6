/*
 * Shows the user's followed items in a list, turns user gestures into a stream of intents for a
 * view model, and draws each view state the model emits. Adapter clicks, toggleEditMode calls and
 * snackbar undo taps all go into one shared subject. createIntents merges that subject with an
 * initial intent, delete-button clicks and topic updates. Subclasses supply the view model, the
 * empty-state message and the empty-state animation. View lookups are lazy and are rebuilt in
 * onDestroyView, so a recreated view is looked up again rather than served from the destroyed
 * layout.
 */
package com.jaltevio.discover.followed_content

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DeviceLayout
import app.followed.adapter.FollowedContentAdapter
import app.rx.ObservableBridge
import app.rx.SchedulerProvider
import app.topics.ListItem
import app.topics.TopicsUpdatedOrigin as TopicType
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.jaltevio.discover.R.color as ColorRes
import com.jaltevio.discover.R.id as DiscoverIds
import com.jaltevio.discover.R.layout as LayoutRes
import com.jaltevio.discover.R.string as StringRes
import com.jaltevio.discover.TopicsUpdateRelay
import com.jaltevio.discover.followed_content.mvi.FollowedIntent
import com.jaltevio.discover.followed_content.mvi.FollowedViewState
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import app.navigatable.DiscoverNavigatable as ParentKey
import utils.ActivityUtils

abstract class FollowedContentFragment : Fragment() {

    /**
     * Assigned from outside, since nothing here sets it; it must be set before a state with an
     * opened item is rendered, because openItem navigates through it.
     */
    lateinit var navigation: ParentKey

    /**
     * isTablet decides both the adapter's mode and which layout manager is used; it must be set
     * before onViewCreated.
     */
    lateinit var deviceConfig: DeviceLayout

    /**
     * Only its main scheduler is used, passed to TopicsUpdateRelay when topic updates are bound.
     */
    lateinit var schedulerProvider: SchedulerProvider

    abstract val listViewModel: FollowedViewModel
    abstract fun playEmptyAnimation(lottieAnimationView: LottieAnimationView)
    abstract val emptyMessageRes: Int
    abstract val screenTitle: String

    /**
     * One stream shared by the adapter, toggleEditMode and the snackbar's undo action;
     * clickIntents maps every emission into an intent. As a PublishSubject it drops anything
     * emitted before bindViewModel subscribes.
     */
    private val clicks = PublishSubject.create<FollowedClick>()
    /**
     * Holds the view-state subscription and the topic-update binding for the current view; clear()
     * keeps it usable for the next view.
     */
    private val disposables = CompositeDisposable()
    private lateinit var contentAdapter: FollowedContentAdapter
    /**
     * Optional host that is told about loading and edit mode on each rendered state that does not
     * open an item.
     */
    private var callback: FollowedContentView? = null
    /**
     * requireView() throws outside the view's lifetime, and !! throws if the id is missing from
     * the inflated layout.
     */
    private var deleteButtonLazy: Lazy<FloatingActionButton> = lazy {
        requireView().findViewById<FloatingActionButton>(
            DiscoverIds.followed_content_delete_button
        )!!
    }

    private val deleteButton: FloatingActionButton
        get() = deleteButtonLazy.value

    private var recyclerViewLazy: Lazy<RecyclerView> = lazy {
        requireView().findViewById<RecyclerView>(
            DiscoverIds.followed_content_recyclerView
        )!!
    }

    private val recyclerView: RecyclerView
        get() = recyclerViewLazy.value

    private var emptyTitleLazy: Lazy<TextView> = lazy {
        requireView().findViewById<TextView>(DiscoverIds.followed_empty_title)
    }

    private val emptyTitle: TextView
        get() = emptyTitleLazy.value

    private var lottieAnimationViewLazy: Lazy<LottieAnimationView> = lazy {
        requireView().findViewById<LottieAnimationView>(DiscoverIds.followed_empty_animation)
    }

    private val lottieAnimationView: LottieAnimationView
        get() = lottieAnimationViewLazy.value

    /**
     * Copy of the last rendered state's edit flag; nothing else here changes it.
     */
    private var editMode: Boolean = false

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * Does not flip editMode locally; the view model decides, and isEditMode() changes only when
     * the resulting state is rendered.
     */
    fun toggleEditMode() {
        clicks.onNext(FollowedClick.ToggleEditMode)
    }

    fun setCallback(callback: FollowedContentView) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_followed_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("#onViewCreated")

        // Order matters: the recycler setup creates contentAdapter, which the intent mappers read
        // as soon as bindViewModel subscribes.
        tintDeleteButton()
        setupRecyclerView()
        bindViewModel()
    }

    override fun onDestroyView() {
        Logger.d("#onDestroyView")
        // Subscriptions are cleared first so no late state is rendered into views being torn down.
        disposables.clear()
        contentAdapter.clear()
        // Each Lazy caches the View it found; without new instances, a recreated view would keep
        // getting widgets from the destroyed layout.
        resetViewLazies()
        super.onDestroyView()
    }

    private fun resetViewLazies() {
        deleteButtonLazy = lazy {
            requireView().findViewById<FloatingActionButton>(
                DiscoverIds.followed_content_delete_button
            )!!
        }
        recyclerViewLazy = lazy {
            requireView().findViewById<RecyclerView>(
                DiscoverIds.followed_content_recyclerView
            )!!
        }
        emptyTitleLazy = lazy {
            requireView().findViewById<TextView>(DiscoverIds.followed_empty_title)
        }
        lottieAnimationViewLazy = lazy {
            requireView().findViewById<LottieAnimationView>(DiscoverIds.followed_empty_animation)
        }
    }

    private fun setupRecyclerView() {
        // The adapter gets the shared clicks subject, so item taps enter the same intent stream.
        contentAdapter = FollowedContentAdapter(deviceConfig.isTablet, clicks)
        val layoutManager: RecyclerView.LayoutManager
        // Tablets use flexbox rows packed from the start edge; other devices use a single vertical
        // list.
        if (deviceConfig.isTablet) {
            val flexboxLayoutManager = FlexboxLayoutManager(activity)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

            layoutManager = flexboxLayoutManager
        } else {
            layoutManager = LinearLayoutManager(activity)
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = contentAdapter
    }

    /**
     * Tints the delete button with the colorOnPrimary colour.
     */
    private fun tintDeleteButton() {
        ImageViewCompat.setImageTintList(
            deleteButton,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.colorOnPrimary
                )
            )
        )
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    private fun setDeleteButtonVisible(visible: Boolean) {
        with(deleteButton) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun createIntents(): Observable<FollowedIntent> {
        // Initial is emitted as soon as the merge is subscribed; the view model maps it to
        // LoadItems, which starts the first load.
        return Observable.merge(
            Observable.just(FollowedIntent.Initial),
            clickIntents(),
            deleteIntents(),
            topicsListUpdated()
        )
    }

    /**
     * Every topic update except one from the DISCOVER origin becomes ItemUpdated, which the view
     * model also maps to LoadItems, so the list reloads.
     */
    private fun topicsListUpdated(): Observable<FollowedIntent.ItemUpdated> {
        return ObservableBridge.bindToDisposables(TopicsUpdateRelay(schedulerProvider.mainScheduler).topicsUpdates(), disposables)
            .filter { it != TopicType.DISCOVER }
            .map { FollowedIntent.ItemUpdated }
    }

    private fun deleteIntents(): Observable<FollowedIntent.DeleteItems> {
        // Sends the adapter's whole current list; which of those items are removed is decided
        // downstream.
        return deleteButton.clicks().map {
            FollowedIntent.DeleteItems(contentAdapter.contentItems)
        }
    }

    private fun clickIntents(): Observable<FollowedIntent> {
        // Each intent carries the adapter's list as it is when the click is mapped, so downstream
        // steps work on what is on screen. Unchecked maps to LongClick, while DeleteItems and
        // UndoDelete carry their own lists.
        return clicks.map {
            when (it) {
                is FollowedClick.Opened -> FollowedIntent.OpenItem(
                    contentAdapter.contentItems,
                    it.item
                )
                is FollowedClick.Checked -> FollowedIntent.ToggleItem(
                    contentAdapter.contentItems,
                    it.item
                )
                is FollowedClick.Unchecked -> FollowedIntent.LongClick(
                    contentAdapter.contentItems,
                    it.item
                )
                is FollowedClick.ToggleEditMode -> FollowedIntent.ToggleEditMode(
                    contentAdapter.contentItems
                )
                is FollowedClick.DeleteItems -> FollowedIntent.DeleteItems(it.items)
                is FollowedClick.UndoDelete -> FollowedIntent.UndoDeletedItems(it.items)
            }
        }
    }

    private fun bindViewModel() {
        with(listViewModel) {
            // States are subscribed before intents are bound, so the subscription already exists
            // when Initial starts the pipeline.
            disposables.add(viewStates().subscribe(::render))
            bindIntents(createIntents())
        }
    }

    private fun setContentItems(items: List<ListItem>, editMode: Boolean) {
        contentAdapter.setItems(items, editMode)
    }

    /**
     * The undo action re-emits the same deleted list as UndoDelete, which becomes
     * UndoDeletedItems.
     */
    private fun showDeletedSnackbar(deletedItems: List<ListItem>) {
        val snackbar = Snackbar.make(
            requireView(),
            resources.getString(StringRes.discover_followed_items_removed),
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(resources.getString(StringRes.discover_followed_items_undo)) {
            clicks.onNext(FollowedClick.UndoDelete(deletedItems))
        }
        snackbar.show()
    }

    private fun render(state: FollowedViewState) {
        // A snackbar appears for every rendered state whose deletedItems is not empty.
        if (state.deletedItems.isNotEmpty()) {
            showDeletedSnackbar(state.deletedItems)
        }

        // Updated before the early return, so isEditMode() also reflects states that open an item.
        editMode = state.isEditMode

        val openedItem = state.openedItem
        // A null or empty openedItem means nothing to open. For any other item, this state only
        // navigates and skips the list and empty-state updates.
        if (openedItem != null && openedItem != ListItem.empty()) {
            return openItem(openedItem)
        }

        callback?.run {
            // The host is told it is loading whenever the list is empty.
            setLoading(state.items.isEmpty())
            setEditMode(state.isEditMode)
        }

        setDeleteButtonVisible(state.isEditMode)
        setContentItems(state.items, state.isEditMode)
        val isEmpty = state.items.isNullOrEmpty()
        // An empty list shows the subclass's message and starts its animation; a non-empty list
        // hides both.
        with(emptyTitle) {
            if (isEmpty) {
                visibility = View.VISIBLE
                text = this@FollowedContentFragment.resources.getString(emptyMessageRes)
                lottieAnimationView.visibility = View.VISIBLE
                playEmptyAnimation(lottieAnimationView)
            } else {
                visibility = View.GONE
                lottieAnimationView.visibility = View.GONE
            }
        }
    }

    private fun openItem(item: ListItem) {
        // Navigation is skipped while the activity is finishing.
        if (ActivityUtils.isFinishing(activity)) return

        navigation.openTopic(requireActivity(), item.id, item.title)
    }
}
