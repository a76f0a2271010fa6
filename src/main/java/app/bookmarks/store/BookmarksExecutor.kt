/*
 * Turns bookmark-screen intents and actions into state changes and one-shot effects for the store.
 * Loading subscribes to the repository's Rx stream as a Flow and replaces any earlier
 * subscription. Removals first call the repository. They then queue the ids in pendingRemovals
 * with a 3-second timer each, so undo can restore the newest one. Navigation and message effects
 * are always preceded by Effect.Reset. pendingRemovals, removalJobs and loadJob are shared mutable
 * state, and the timers switch to mainContext before they change it.
 */
package app.bookmarks.store

import app.analytics2.EngagementAnalytics
import app.auth4.AuthRepository
import app.bookmarks.BookmarkSync
import app.bookmarks.store.BookmarksStore.Effect
import app.bookmarks.store.BookmarksStore.Intent
import app.bookmarks.store.BookmarksStore.State
import app.callbacks.PodcastListSource
import app.core.DeviceLayout
import app.repository.TopicRepository
import app.user.SsoResult
import app.user.UserInfo
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import featureflags.FeatureFlags
import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger
import mvi.CoroutineExecutor as Executor
import app.navigation.AuthNavigator
import teaser3.ListItem
import teaser3.TeaserStyle
import java.util.LinkedList

internal class BookmarksExecutor(
    private val deviceConfig: DeviceLayout,
    private val bookmarksRepository: BookmarkSync,
    private val ssoRepository: AuthRepository,
    private val authNavigation: AuthNavigator,
    private val analyticsRepository: EngagementAnalytics,
    private val remoteConfig: FeatureFlags,
    private val topicRepository: TopicRepository,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : Executor<Intent, Action, State, Change, Effect>(mainContext) {

    /**
     * Ids in removal order; undo takes the last one, so the most recently removed bookmark is
     * restored first.
     */
    private val pendingRemovals: LinkedList<String> = LinkedList()
    /**
     * Expiry timer per id, kept so undo can cancel the timer of the id it restores.
     */
    private val removalJobs: MutableMap<String, Job> = LinkedHashMap()
    /**
     * The current bookmark collection, cancelled at the start of every load so only one stream
     * updates state.
     */
    private var loadJob: Job? = null
    /**
     * Ordinal of the teaser style for tablet and orientation, computed on first use and reused for
     * every later load.
     */
    private val sortIndex: Int by lazy { TeaserStyle.pickStyle(deviceConfig.isTablet, deviceConfig.isLandscape()).ordinal }
    /**
     * The only action, Refresh, takes the same path as the Refresh intent.
     */
    override fun handleAction(action: Action, getState: () -> State) {
        when (action) {
            is Action.Refresh -> refreshBookmarks()
        }
    }

    /**
     * A logged-out user gets the LoggedOut state and no repository load.
     */
    private fun refreshBookmarks() {
        when {
            ssoRepository.isLoggedIn -> loadBookmarks()
            else -> updateState(Change.LoggedOut)
        }
    }

    /**
     * Starts the login or register flow; a successful result triggers a load, and a failed result
     * does nothing. Exceptions thrown while starting the flow are logged and swallowed.
     */
    private fun observeUserInfo() {
        try {
            authNavigation.startLoginOrRegister(object : PodcastListSource {
                override fun fetchList(userInfo: app.user.SsoResult<UserInfo>) {
                    if (userInfo.isSuccess) {
                        loadBookmarks()
                    }
                }
            })
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Requires a Loaded state whose item at index is an article. It re-emits the same items with
     * the extra flag true, sends the open effects, and then reports the follow off the main
     * dispatcher.
     */
    private fun onArticleClicked(getState: () -> State, index: Int) {
        val articleId = articleAt(getState, index).id
        updateState(Change.Loaded((getState() as State.Loaded).items, true))
        scope.launch {
            sendLabel(Effect.Reset)
            sendLabel(Effect.OpenArticle(articleToOpen = index))
            withContext(ioContext) {
                analyticsRepository.onFollow(articleId)
            }
        }
    }

    /**
     * Passes the tapped article's id along with the current items, so the state change carries
     * both.
     */
    private fun openArticleList(getState: () -> State, index: Int) {
        val article = articleAt(getState, index)
        updateState(
            Change.OpenArticleList(
                (getState() as State.Loaded).items,
                article.id
            )
        )
    }

    /**
     * The repository removal and its analytics must finish first. If await throws, the coroutine
     * ends before the id is queued or the list reloads.
     */
    private fun removeBookmark(getState: () -> State, index: Int) {
        val articleId = articleAt(getState, index).id
        scope.launch {
            withContext(ioContext) {
                bookmarksRepository.removeBookmarks(listOf(articleId))
                    .andThen(Completable.fromAction { trackBookmarkRemoved(listOf(articleId)) })
                    .await()
            }
            pendingRemovals.add(articleId)
            // notifyDone makes each emission send LoadComplete; editMode stays false, so items
            // load without selection mode.
            loadBookmarks(true)
            // The removal stays undoable until this delay has passed
            removalJobs[articleId] = scope.launch(ioContext) {
                delay(3000L)
                // Skips cleanup if the timer was cancelled, which undo does for the id it
                // restores.
                if (isActive) {
                    withContext(mainContext) {
                        pendingRemovals.remove(articleId)
                        removalJobs.remove(articleId)
                    }
                }
            }
        }
    }

    /**
     * Batch variant used from edit mode: it switches EditMode on, reloads with selection enabled
     * and starts one timer per id. For ["a","b"], both are queued and one undo restores only "b".
     */
    private fun removeBookmarks(articleIds: List<String>) {
        scope.launch {
            withContext(ioContext) {
                bookmarksRepository.removeBookmarks(articleIds)
                    .andThen(Completable.fromAction { trackBookmarkRemoved(articleIds) })
                    .await()
            }
            pendingRemovals.addAll(articleIds)
            updateState(Change.EditMode(true))
            loadBookmarks(true, true)
            articleIds.forEach { articleId ->
                removalJobs[articleId] = scope.launch(ioContext) {
                    delay(3000L)
                    if (isActive) {
                        withContext(mainContext) {
                            pendingRemovals.remove(articleId)
                            removalJobs.remove(articleId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Items carry the selection flag, so toggling edit mode needs a reload as well as the state
     * change.
     */
    private fun setEditMode(enable: Boolean) {
        updateState(Change.EditMode(enable))
        loadBookmarks(editMode = enable)
    }

    /**
     * Retry reloads only when the screen is Loaded and editing; in any other state it does
     * nothing.
     */
    private fun reloadBookmarksIfEditing(getState: () -> State) {
        (getState() as? State.Loaded)?.let {
            if (it.isEditing) {
                loadBookmarks()
            }
        }
    }

    /**
     * Must run only while a removal is pending, because LinkedList.last throws
     * NoSuchElementException on an empty list. The id leaves the queue and its timer is cancelled
     * before the restore is sent.
     */
    private fun undoRemoveBookmark() {
        val articleId = pendingRemovals.last
        pendingRemovals.remove(articleId)
        removalJobs[articleId]?.cancel()
        scope.launch {
            withContext(ioContext) {
                bookmarksRepository.syncArticles(listOf(articleId))
                    .andThen(Completable.fromAction { trackBookmarkRestored(articleId) })
                    .await()
            }
            loadBookmarks()
        }
    }

    /**
     * With the remote flag on, the first tag is used, so the article must have at least one tag.
     * Its topic name is fetched before the effects are sent, and the follow and the tap event run
     * afterwards on ioContext.
     */
    private fun openTopicOrArticle(getState: () -> State, index: Int) {
        val article = articleAt(getState, index)
        if (isTapTagTeasersEnabled) {
            val tag = article.tags.first()
            scope.launch {
                val topic = topicRepository.getTagName(tag.id)
                sendLabel(Effect.Reset)
                sendLabel(Effect.OpenTopic(topic, tagToFollow = tag.name))
                withContext(ioContext) {
                    topicRepository.followTag(tag)
                        .andThen(createTagTapCompletable(article, tag))
                        .await()
                }
            }
        } else {
            // With the flag off, the same tap opens the article instead and records a tag-opened
            // event.
            scope.launch {
                sendLabel(Effect.Reset)
                sendLabel(Effect.OpenArticle(index))
                withContext(ioContext) {
                    trackTagOpened(article.id, article.topicKey)
                }
            }
        }
    }

    /**
     * Sets Loading before subscribing, so the screen shows progress until the first emission or an
     * error arrives.
     */
    private fun loadBookmarks(notifyDone: Boolean = false, editMode: Boolean = false) {
        loadJob?.cancel()
        updateState(Change.Loading)
        // Each call cancels the previous collection and starts a new one in scope. With notifyDone set, LoadComplete is sent
        // after every emission, not just the first one.
        loadJob = bookmarksRepository.getBookmarkedArticles()
                .map {
                    // Each article is wrapped with the lazily chosen style and the current
                    // selection flag.
                    it.map { ListItem.Article(it, false, style = sortIndex, isSelectionModeEnabled = editMode) as ListItem }
                }
                .doOnNext { reportBookmarkCount(it) }
                .asFlow()
                .flowOn(ioContext)
                .onEach {
                    // An empty list becomes Empty instead of Loaded with no items.
                    if (it.isEmpty()) {
                        updateState(Change.Empty)
                    } else {
                        updateState(Change.Loaded(it))
                    }
                    if (notifyDone) {
                        sendLabel(Effect.LoadComplete)
                    }
                }
                .catch { updateState(Change.Failed(it)) }
                .launchIn(scope)
    }

    /**
     * Dispatches each intent; ShowMessage is handled inline, and the other intents go to private
     * handlers.
     */
    override fun handleIntent(intent: Intent, getState: () -> State) {
        when (intent) {
            is Intent.ArticleClicked -> onArticleClicked(getState, intent.index)
            is Intent.ShowMessage -> {
                // Reset comes first, as with every other one-shot effect this class sends.
                sendLabel(Effect.Reset)
                sendLabel(Effect.Message(intent.text))
            }
            is Intent.ObserveUser -> observeUserInfo()
            is Intent.ItemClicked -> openTopicOrArticle(getState, intent.index)
            is Intent.RemoveClicked -> removeBookmark(getState, intent.index)
            Intent.UndoRemove -> undoRemoveBookmark()
            Intent.Refresh -> refreshBookmarks()
            Intent.Reload -> loadBookmarks()
            Intent.Retry -> reloadBookmarksIfEditing(getState)
            Intent.EnableEdit -> setEditMode(true)
            Intent.DisableEdit -> setEditMode(false)
            is Intent.RemoveBookmarks -> {
                removeBookmarks(intent.articleIds)
            }
            is Intent.OpenArticleList -> {
                openArticleList(getState, intent.index)
            }
        }
    }

    /**
     * Throws ClassCastException if the state is not Loaded or the item is not an article, and
     * IndexOutOfBoundsException for a bad index.
     */
    private fun articleAt(getState: () -> State, index: Int) = ((getState() as State.Loaded).items[index] as ListItem.Article).articleUi

    /**
     * Read on every access, so a remote change applies to the next tap.
     */
    private val isTapTagTeasersEnabled: Boolean
        get() = remoteConfig.isEnabled("enable_tap_tag_teasers")

    /**
     * Runs in doOnNext for every emission. For five items including one AdvertPlaceholder, it
     * reports 4.
     */
    private fun reportBookmarkCount(list: List<ListItem>) {
        list.filter { it != ListItem.AdvertPlaceholder }
            .run { analyticsRepository.onRating(size) }
    }

    /**
     * Sends one unfollow event per removed id.
     */
    private fun trackBookmarkRemoved(articleIds: List<String>) {
        articleIds.forEach(analyticsRepository::onUnfollow)
    }

    private fun trackTagOpened(articleId: String, topic: String) {
        analyticsRepository.onSave(articleId, topic)
    }

    private fun trackBookmarkRestored(articleId: String) {
        analyticsRepository.onUnsubscribe(articleId)
    }

    /**
     * Deferred, so the event is sent only after followTag completes without error.
     */
    private fun createTagTapCompletable(articleClicked: ArticleUi, tag: Tag): CompletableSource =
        Completable.fromAction { analyticsRepository.onLike(articleClicked.id, tag.name) }
}
