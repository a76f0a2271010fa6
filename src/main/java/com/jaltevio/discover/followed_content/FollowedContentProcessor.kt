/*
 * Turns a stream of followed-content screen actions into results for the screen's state, splitting
 * actions by type and handling each type in its own transformer. Loading, deleting and undoing
 * call the injected functions, report analytics, reload the list through loadFollowedContent and
 * add a footer to non-empty lists. Selection changes and edit-mode toggles are computed only from
 * the items the action carries. Failures in delete and undo are swallowed so they emit nothing,
 * while a failed load becomes an error result.
 */
package com.jaltevio.discover.followed_content

import com.jaltevio.discover.followed_content.mvi.FollowedAction
import com.jaltevio.discover.followed_content.mvi.FollowedResult

import app.topics.ListItem

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import app.analytics2.NavigationAnalytics

import app.rx.SchedulerProvider

/**
 * The three function parameters are the only way this class reads or changes followed content. It
 * keeps no list of its own, so every selection result is built from the items the action carries.
 */
class FollowedContentProcessor(
    private val loadFollowedContent: () -> Maybe<List<ListItem>>,
    private val removeFollowedItems: (List<ListItem>) -> Unit,
    private val setFollowedItemsSelected: (List<ListItem>) -> Unit,
    private val analytics: NavigationAnalytics,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Callers compose their action stream with this. The same transformer instance is returned on
     * each call.
     */
    fun getProcessor(): ObservableTransformer<FollowedAction, FollowedResult> {
        return actionTransformer
    }

    // Main action transformer
    private val actionTransformer: ObservableTransformer<FollowedAction, FollowedResult> =
        ObservableTransformer { actions -> actions.applyActions() }

    /**
     * publish shares one upstream subscription among all seven ofType branches, so each action
     * reaches every branch once instead of the source being subscribed per branch.
     */
    private fun Observable<FollowedAction>.applyActions(): Observable<FollowedResult> {
        return publish { action -> routeActions(action) }
    }

    /**
     * Every branch uses flatMap, so results from a slow branch, such as a load, can arrive after
     * the results of actions sent later.
     */
    private fun routeActions(action: Observable<FollowedAction>): Observable<FollowedResult> {
        return Observable.mergeArray(
            action.ofType(FollowedAction.OpenItem::class.java).compose(openItemTransformer),
            action.ofType(FollowedAction.LoadItems::class.java).compose(loadItemsTransformer),
            action.ofType(FollowedAction.ToggleItem::class.java).compose(toggleItemTransformer),
            action.ofType(FollowedAction.LongClick::class.java).compose(longClickTransformer),
            action.ofType(FollowedAction.ToggleEditMode::class.java)
                .compose(toggleEditModeTransformer),
            action.ofType(FollowedAction.DeleteItems::class.java).compose(deleteItemsTransformer),
            action.ofType(FollowedAction.UndoDeletedItems::class.java)
                .compose(undoDeletedItemsTransformer)
        )
    }

    // Individual transformers
    private val loadItemsTransformer = ObservableTransformer<FollowedAction.LoadItems, FollowedResult.LoadContent>
    { it.flatMap(::loadItems) }

    /**
     * An empty Maybe emits no result at all, and any error becomes LoadContent.Error. The cast
     * widens Success to LoadContent so that onErrorReturn may return the Error case.
     */
    private fun loadItems(it: FollowedAction.LoadItems): Observable<FollowedResult.LoadContent> {
        return loadFollowedContent.invoke()
            .toObservable()
            .map(::toLoadSuccess)
            .cast(FollowedResult.LoadContent::class.java)
            .onErrorReturn(::toLoadError)
            .compose(applySchedulers())
    }

    private fun toLoadSuccess(items: List<ListItem>): FollowedResult.LoadContent.Success =
        FollowedResult.LoadContent.Success(items.appendFooter())

    /**
     * An empty list stays empty, so a footer never shows on its own. For example, two items become
     * three, and the last one is the footer.
     */
    private fun List<ListItem>.appendFooter(): List<ListItem> {
        return if (isEmpty()) this else this + listOf(ListItem.footer())
    }

    private fun toLoadError(it: Throwable): FollowedResult.LoadContent =
        FollowedResult.LoadContent.Error

    private val longClickTransformer = ObservableTransformer<FollowedAction.LongClick, FollowedResult.LongClick>
    { it.flatMap(::computeLongClickItems) }

    /**
     * Runs on the subscribing thread, since no schedulers are applied here.
     */
    private fun computeLongClickItems(action: FollowedAction.LongClick): Observable<FollowedResult.LongClick> {
        return Observable.fromCallable { updateSelection(action.selectedItems, action.itemLongClicked) }
            .map(::toLongClickResult)
    }

    private fun toLongClickResult(items: List<ListItem>): FollowedResult.LongClick =
        FollowedResult.LongClick(items)

    private val deleteItemsTransformer = ObservableTransformer<FollowedAction.DeleteItems, FollowedResult.DeleteItems>
    { it.flatMap(::deleteItemsResult) }

    /**
     * Any failure in removing, tracking or reloading becomes plain completion, so the delete emits
     * no result. An empty reload also emits nothing.
     */
    private fun deleteItemsResult(action: FollowedAction.DeleteItems): Observable<FollowedResult.DeleteItems> {
        return deleteSelected(action.items)
            .onErrorComplete()
            .toObservable()
            .compose(applySchedulers())
    }

    private val undoDeletedItemsTransformer =
        ObservableTransformer<FollowedAction.UndoDeletedItems, FollowedResult.UndoDeletedItems>
        { it.flatMap(::undoDeletedItems) }

    /**
     * As with delete, an error or an empty reload produces no result.
     */
    private fun undoDeletedItems(action: FollowedAction.UndoDeletedItems): Observable<FollowedResult.UndoDeletedItems> {
        return restoreItems(action.deletedItems)
            .onErrorComplete()
            .toObservable()
            .map(::toUndoResult)
            .compose(applySchedulers())
    }

    private fun toUndoResult(items: List<ListItem>): FollowedResult.UndoDeletedItems =
        FollowedResult.UndoDeletedItems(items)

    private val openItemTransformer = ObservableTransformer<FollowedAction.OpenItem, FollowedResult>
    { it.flatMap(::openItem) }

    /**
     * The analytics call runs before anything is emitted. OpenItem and then ItemOpened follow, in
     * that order.
     */
    private fun openItem(action: FollowedAction.OpenItem): Observable<FollowedResult> {
        return Observable.fromCallable { trackOpenItem(action) }
            .flatMap { openItemResults(action, it) }
    }

    private fun trackOpenItem(action: FollowedAction.OpenItem) {
        analytics.onSearchNavigate(action.item.url)
    }

    private fun openItemResults(
        action: FollowedAction.OpenItem,
        it: Unit
    ): Observable<FollowedResult> {
        return Observable.concat(
            Observable.just(FollowedResult.OpenItem(action.item)),
            Observable.just(FollowedResult.ItemOpened)
        )
    }

    private val toggleEditModeTransformer =
        ObservableTransformer<FollowedAction.ToggleEditMode, FollowedResult.ToggleEditMode>
        { it.flatMap(::toggleEditMode) }

    /**
     * Clears the selection on every item, so the result does not depend on the items' earlier
     * state.
     */
    private fun toggleEditMode(action: FollowedAction.ToggleEditMode): Observable<FollowedResult.ToggleEditMode> {
        return Observable.fromCallable { deselectAll(action.items) }
            .compose(applySchedulers())
    }

    private val toggleItemTransformer = ObservableTransformer<FollowedAction.ToggleItem, FollowedResult.ToggleItem>
    { it.flatMap(::toggleItem) }

    private fun toggleItem(action: FollowedAction.ToggleItem): Observable<FollowedResult.ToggleItem> =
        Observable.fromCallable { toggleItemSelection(action.items, action.item) }
            .map(::toToggleItemResult)
            .compose(applySchedulers())

    private fun toToggleItemResult(items: List<ListItem>): FollowedResult.ToggleItem =
        FollowedResult.ToggleItem(items)

    // Private helper functions
    private fun deleteSelected(items: List<ListItem>): Maybe<FollowedResult.DeleteItems> {
        // Only items flagged selected are removed and reported. The unselected items in the action
        // are ignored.
        val deletedItems = items.filter { it.selected }
        // andThen keeps the order remove, report, reload, so the reload starts only after removal
        // and tracking complete. The result pairs the reloaded list with the removed items.
        return Completable.fromCallable { removeItemsCall(deletedItems) }
            .andThen(trackDeletedItems(deletedItems))
            .andThen(loadFollowedContent())
            .map { toDeleteResult(deletedItems, it.appendFooter()) }
    }

    private fun removeItemsCall(deletedItems: List<ListItem>) {
        removeFollowedItems(deletedItems)
    }

    private fun toDeleteResult(
        deletedItems: List<ListItem>,
        it: List<ListItem>
    ): FollowedResult.DeleteItems =
        FollowedResult.DeleteItems(it, deletedItems)

    /**
     * The new flag is the negation of selectedItem.selected, not of the matching list entry's
     * flag. If item 3 is passed with selected=false, every entry with id 3 becomes selected=true,
     * and entries with other ids stay as they are.
     */
    private fun updateSelection(items: List<ListItem>, selectedItem: ListItem): List<ListItem> =
        items.map { if (it.id == selectedItem.id) it.copy(selected = !selectedItem.selected) else it }

    private fun deselectAll(items: List<ListItem>): FollowedResult.ToggleEditMode =
        FollowedResult.ToggleEditMode(items.map { it.copy(selected = false) })

    private fun toggleItemSelection(items: List<ListItem>, item: ListItem): List<ListItem> =
        updateSelection(items, item)

    /**
     * Passes the deleted items to setFollowedItemsSelected, reports them, then reloads and appends
     * the footer, in that order.
     */
    private fun restoreItems(deletedItems: List<ListItem>): Maybe<List<ListItem>> {
        return Completable.fromCallable { applyRestoredSelection(deletedItems) }
            .andThen(trackRestoredItems(deletedItems))
            .andThen(loadFollowedContent())
            .map { it.appendFooter() }
    }

    private fun applyRestoredSelection(deletedItems: List<ListItem>) {
        setFollowedItemsSelected(deletedItems)
    }

    /**
     * Makes one onMenuOpen call per deleted item's url. An empty list makes no calls.
     */
    private fun trackDeletedItems(items: List<ListItem>) =
        Completable.fromCallable { items.forEach { analytics.onMenuOpen(it.url) } }

    /**
     * Makes one onScreenOpen call per restored item's url.
     */
    private fun trackRestoredItems(items: List<ListItem>) =
        Completable.fromCallable { items.forEach { analytics.onScreenOpen(it.url) } }

    // Utility function for schedulers
    private fun <T> applySchedulers(): ObservableTransformer<T, T> {
        // Threading is whatever the scheduler provider supplies. Load, delete, undo, toggle and
        // edit-mode use it, while open and long-click do not.
        return schedulerProvider.getObservableTransformer()
    }
}
