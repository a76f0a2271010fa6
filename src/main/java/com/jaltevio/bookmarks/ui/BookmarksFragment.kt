/*
 * Connects the bookmarks store to a teaser list. Adapter clicks go through a PublishSubject and
 * are sent to the store as intents. The store's states are rendered into the list, message, edit
 * and sign-in views, and its labels become snackbars or navigation. The store can report that the
 * list is being edited, and isEditing keeps a copy of that from the last render, so the edit
 * button knows which intent to send. View-bound references are released in onDestroyView, while
 * the store lives until onDestroy. The fields must be injected before onViewCreated runs.
 */
package com.jaltevio.bookmarks.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.store.BookmarksStore
import app.bookmarks.store.BookmarksStore.Effect
import app.bookmarks.store.BookmarksStore.Intent
import app.bookmarks.store.BookmarksStore.State
import app.core.DeviceLayout
import app.flavor.FlavorConfig
import app.image.crop.ImageCropConfig
import com.google.android.material.snackbar.Snackbar
import com.jaltevio.article.single.SingleArticleActivity
import com.jaltevio.ayrshirelive.R
import com.jaltevio.topic.ui.TopicFragmentBase
import com.jaltevio.topic.ui.single.SingleTopicActivity
import featureflags.FeatureFlags
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch
import mvi.labels
import mvi.states
import teaser.TeaserAdapterHelper
import teaser.TeaserAdapterHelperDelegate
import teaser.TeaserListAdapter
import teaser3.ListItem
import teaser3.TeaserClick
import time.TimeFormatter

/**
 * The signed-in user's bookmarked articles as teasers, driven by the bookmarks store: a tap opens
 * the article, the row's bookmark (or, in edit mode, its select button) removes it, and the
 * snackbar that follows a removal offers undo.
 */
class BookmarksFragment : TopicFragmentBase() {

    /**
     * These are filled by injectMembers through BookmarksInjector; reading one before injection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var store: BookmarksStore
    lateinit var flavorConfig: FlavorConfig
    lateinit var remoteConfig: FeatureFlags
    lateinit var imageRatioResolver: ImageCropConfig
    lateinit var deviceConfig: DeviceLayout
    lateinit var timeFormatter: TimeFormatter

    /**
     * The component handed in must implement BookmarksInjector, or the cast throws
     * ClassCastException.
     */
    override fun injectMembers(component: Any) =
        (component as BookmarksInjector).injectBookmarksFragment(this)

    /**
     * The adapter emits into this subject and onViewCreated subscribes to it; it is created once
     * per fragment, so each new view adds its own subscription.
     */
    private val teaserClicks: PublishSubject<TeaserClick> = PublishSubject.create()

    /**
     * Kept so onDestroyView can end the subscription made for the current view.
     */
    private var clicksDisposable: Disposable? = null

    /**
     * Non-null only while a view exists; articleAt reads its current list to turn a position into
     * an article id.
     */
    private var adapter: TeaserListAdapter? = null

    /**
     * The last snackbar shown, kept so a Reset effect can dismiss it.
     */
    private var snackbar: Snackbar? = null

    /**
     * A copy of the last rendered state's edit flag, read by the edit button to choose its intent.
     */
    private var isEditing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookmarks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drawable lookup uses !!, so a missing logo resource throws here; the tap-tag flag is
        // read once per view.
        val teaserAdapter = TeaserListAdapter(
            TeaserAdapterHelper(
                teaserAdapterHelperDelegate = createTeaserAdapterCallbacks(),
                imageRatioResolver = imageRatioResolver,
                emptyPlaceHolder = AppCompatResources.getDrawable(requireContext(), flavorConfig.appLogoRes)!!,
                isTapTagEnabled = remoteConfig.isEnabled("enable_tap_tag_teasers")
            ),
            teaserClicks
        )
        adapter = teaserAdapter
        view.findViewById<RecyclerView>(R.id.bookmarks_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = teaserAdapter
        }
        // Teaser taps open, bookmark taps remove and tag taps go to the store as ItemClicked, each
        // with the row position; comment taps are ignored.
        clicksDisposable = teaserClicks.subscribe { click ->
            when (click) {
                is TeaserClick.Teaser -> store.accept(Intent.ArticleClicked(click.position))
                is TeaserClick.Bookmark -> store.accept(Intent.RemoveClicked(click.position))
                is TeaserClick.Tag -> store.accept(Intent.ItemClicked(click.position))
                is TeaserClick.Comment -> Unit
            }
        }
        // One button toggles both ways: with isEditing true it sends DisableEdit, otherwise
        // EnableEdit.
        view.findViewById<View>(R.id.bookmarks_edit).setOnClickListener {
            store.accept(if (isEditing) Intent.DisableEdit else Intent.EnableEdit)
        }
        view.findViewById<View>(R.id.bookmarks_sign_in).setOnClickListener { store.accept(Intent.ObserveUser) }

        // States and labels are collected in separate coroutines so neither waits on the other;
        // flowWithLifecycle stops collecting when the view's lifecycle drops below STARTED and
        // restarts when it comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            store.states.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { render(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            store.labels.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { handle(it) }
        }
    }

    private fun render(state: State) {
        val view = requireView()
        val message = view.findViewById<TextView>(R.id.bookmarks_message)
        val list = view.findViewById<View>(R.id.bookmarks_list)
        val edit = view.findViewById<Button>(R.id.bookmarks_edit)
        // Every state other than an editing Loaded state resets this to false.
        isEditing = state is State.Loaded && state.isEditing
        edit.visibility = if (state is State.Loaded) View.VISIBLE else View.GONE
        edit.setText(if (isEditing) R.string.bookmarks_done else R.string.bookmarks_edit)
        view.findViewById<View>(R.id.bookmarks_sign_in).visibility =
            if (state == State.LoggedOut) View.VISIBLE else View.GONE
        list.visibility = if (state is State.Loaded) View.VISIBLE else View.GONE
        // The message is hidden for Loaded and Loading and shown for Empty, LoggedOut and Failed;
        // Loading shows neither the list nor the message.
        message.visibility = if (state is State.Loaded || state == State.Loading) View.GONE else View.VISIBLE
        when (state) {
            State.Empty -> message.setText(R.string.bookmarks_empty)
            State.LoggedOut -> message.setText(R.string.bookmarks_logged_out)
            is State.Failed -> message.setText(R.string.bookmarks_failed)
            is State.Loaded -> adapter?.submitList(state.items)
            State.Loading -> Unit
        }
    }

    private fun handle(effect: Effect) {
        when (effect) {
            // Dismisses the last snackbar, if one was shown; otherwise nothing happens.
            Effect.Reset -> snackbar?.dismiss()
            // A removal reloads the list with LoadComplete: the removal can be undone for a while.
            Effect.LoadComplete -> showSnackbar(getString(R.string.teaser_list_unbookmarked)).apply {
                setAction(R.string.bookmarks_undo) { store.accept(Intent.UndoRemove) }
            }
            is Effect.Message -> showSnackbar(effect.text)
            is Effect.OpenArticle -> articleAt(effect.articleToOpen)?.let {
                startActivity(SingleArticleActivity.buildIntent(requireActivity(), it))
            }
            is Effect.OpenTopic ->
                startActivity(SingleTopicActivity.buildIntent(requireActivity(), effect.topic, effect.tagToFollow))
        }
    }

    /**
     * The snackbar is stored before it is shown, and a newer one replaces the reference.
     */
    private fun showSnackbar(text: String): Snackbar =
        Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG).also {
            snackbar = it
            it.show()
        }

    /**
     * For example, position 5 in a three-row list gives null through getOrNull, and a row that
     * isn't ListItem.Article gives null through the safe cast.
     */
    private fun articleAt(position: Int): String? =
        (adapter?.currentList?.getOrNull(position) as? ListItem.Article)?.articleUi?.id

    /**
     * The getters are evaluated on each read, so config and flag values are taken at the time the
     * helper asks. Every span size is 1, and ads are never reported visible.
     */
    private fun createTeaserAdapterCallbacks(): TeaserAdapterHelperDelegate =
        object : TeaserAdapterHelperDelegate {
            override val isFullWidth: Boolean get() = flavorConfig.isFullWidthTeasers()
            // Square images need both the flavour's teaser comments and the remote flag.
            override val isSquareImage: Boolean get() = flavorConfig.showTeaserComments() &&
                remoteConfig.isEnabled("enable_teaser_comments")
            override val defaultSpanSize: Int get() = 1
            override val smallSpanSize: Int get() = 1
            override val emptySpanSize: Int get() = 1
            override val isTablet: Boolean get() = deviceConfig.isTablet
            override val advertVisibilityCheck: () -> Boolean get() = { false }
            override val adTargetingInfo: (Long) -> String get() = { timeFormatter.format(it) }
        }

    /**
     * Disposing here stops clicks from a destroyed view reaching the store; clearing the snackbar
     * and adapter drops their hold on that view.
     */
    override fun onDestroyView() {
        clicksDisposable?.dispose()
        snackbar = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * The store is disposed only when the fragment itself goes, so it outlives view recreation.
     */
    override fun onDestroy() {
        store.dispose()
        super.onDestroy()
    }
}
