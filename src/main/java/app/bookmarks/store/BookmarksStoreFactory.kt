/*
 * Builds the bookmarks screen's store by handing the executor, the reducer below and a
 * bootstrapper to the generic store factory, then wraps the result as a BookmarksStore. Intents go
 * through accept to the executor, and the reducer folds the Changes it reports into States,
 * starting from Loading. Effects reach observers as labels, and the bootstrapper queues a Refresh
 * Action when the store starts.
 */
package app.bookmarks.store

import app.bookmarks.store.BookmarksStore.Effect
import app.bookmarks.store.BookmarksStore.Intent
import app.bookmarks.store.BookmarksStore.State
import bootstrap.ActionBootstrapper
import mvi.StoreFactory
import reactive.Disposable
import reactive.Observer
import teaser3.ListItem

/**
 * Builds the store behind BookmarksFragment: the executor's Changes turn into States, and the
 * store loads the bookmarks as soon as it starts.
 */
internal class BookmarksStoreFactory(
    private val storeFactory: StoreFactory,
    private val bookmarksExecutor: BookmarksExecutor,
) {
    fun createStore(): BookmarksStore = BookmarksStoreImpl()

    /**
     * The rows carry the edit mode they were built with, so a Loaded state is editing when its
     * rows are selectable.
     */
    private object Reducer : mvi.Reducer<State, Change> {
        // EditMode only changes a Loaded state, so EditMode(true) while the state is Loading
        // leaves it Loading. articleOpened and articleId are dropped here, so a Loaded and an
        // OpenArticleList with the same items give equal States.
        override fun State.reduce(msg: Change): State =
            when (msg) {
                Change.Loading -> State.Loading
                Change.Empty -> State.Empty
                Change.LoggedOut -> State.LoggedOut
                is Change.Failed -> State.Failed(msg.error)
                is Change.Loaded -> State.Loaded(msg.items, isEditing(msg.items))
                is Change.OpenArticleList -> State.Loaded(msg.items, isEditing(msg.items))
                is Change.EditMode -> (this as? State.Loaded)?.copy(isEditing = msg.enabled) ?: this
            }

        // True when any Article row has selection mode on. [Article(off), Article(on)] gives true,
        // while an empty list, or one with no Article rows, gives false.
        private fun isEditing(items: List<ListItem>) =
            items.any { it is ListItem.Article && it.isSelectionModeEnabled }
    }

    private class Bootstrapper : ActionBootstrapper<Action>() {
        override fun invoke() {
            dispatch(Action.Refresh)
        }
    }

    /**
     * An inner class, so it reads the factory's constructor values. Each createStore call builds a
     * new underlying store, but executorFactory returns the same bookmarksExecutor every time, so
     * stores from one factory share that executor.
     */
    private inner class BookmarksStoreImpl : BookmarksStore {
        private val store = storeFactory.create(
            name = "BookmarksStore",
            initialState = State.Loading,
            bootstrapper = Bootstrapper(),
            executorFactory = { bookmarksExecutor },
            reducer = Reducer,
        )

        override fun dispose() = store.dispose()

        /**
         * The labels observed here are the Effects.
         */
        override fun observeLabels(observer: Observer<in Effect>): Disposable? =
            store.observeLabels(observer)

        override fun observeState(observer: Observer<in State>): Disposable? =
            store.observeState(observer)

        override fun cancel() = store.cancel()

        override fun accept(intent: Intent) = store.accept(intent)
    }
}
