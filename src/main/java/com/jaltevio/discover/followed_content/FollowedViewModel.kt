/*
 * Turns the followed-content fragment's intents into view states through a generic MVI pipeline.
 * intentMapper converts each intent into an action, the processor from FollowedContentProcessor
 * turns actions into results, and reduceResult folds each result into the previous
 * FollowedViewState, starting from FollowedViewState.initial(). Initial and ItemUpdated both map
 * to LoadItems, so a topic update reloads the list the same way the first load does. Only one
 * intent binding is live at a time: it is replaced on rebind and disposed in onCleared.
 */
package com.jaltevio.discover.followed_content

import androidx.lifecycle.ViewModel
import app.topics.ListItem
import com.jaltevio.discover.followed_content.mvi.FollowedAction
import com.jaltevio.discover.followed_content.mvi.FollowedIntent
import com.jaltevio.discover.followed_content.mvi.FollowedResult
import com.jaltevio.discover.followed_content.mvi.FollowedViewState
import com.jaltevio.mvi.GenericMviViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

open class FollowedViewModel(
    actionProcessor: FollowedContentProcessor
) : ViewModel() {

    /**
     * Mostly one-to-one; item lists carried by an intent pass through to its action unchanged.
     */
    private val intentMapper: Function<FollowedIntent, FollowedAction> = Function {
        when (it) {
            is FollowedIntent.Initial -> FollowedAction.LoadItems
            is FollowedIntent.OpenItem -> FollowedAction.OpenItem(it.item)
            is FollowedIntent.ToggleItem -> FollowedAction.ToggleItem(it.items, it.item)
            is FollowedIntent.LongClick -> FollowedAction.LongClick(it.items, it.item)
            is FollowedIntent.ToggleEditMode -> FollowedAction.ToggleEditMode(it.items)
            is FollowedIntent.DeleteItems -> FollowedAction.DeleteItems(it.items)
            is FollowedIntent.UndoDeletedItems -> FollowedAction.UndoDeletedItems(it.items)
            is FollowedIntent.ItemUpdated -> FollowedAction.LoadItems
            is FollowedIntent.ItemOpened -> FollowedAction.ItemOpened
        }
    }

    /**
     * The subscription of the currently bound intent stream.
     */
    private var disposable: Disposable? = null

    private fun initialState(): FollowedViewState = FollowedViewState.initial()

    private fun reduceResult(
        previous: FollowedViewState,
        result: FollowedResult
    ): FollowedViewState =
        when (result) {
            is FollowedResult.LoadContent -> reduceLoadContent(previous, result)
            is FollowedResult.ToggleItem -> reduceToggleItem(previous, result)
            is FollowedResult.LongClick -> reduceLongClick(previous, result)
            is FollowedResult.ToggleEditMode -> reduceToggleEditMode(previous, result)
            is FollowedResult.DeleteItems -> reduceDeleteItems(previous, result)
            is FollowedResult.OpenItem -> reduceOpenItem(previous, result)
            is FollowedResult.UndoDeletedItems -> reduceUndoDeletedItems(previous, result)
            is FollowedResult.ItemOpened -> reduceItemOpened(previous)
        }

    /**
     * Tapping an item's check forces edit mode on and resets openedItem to the empty item, so
     * render does not navigate.
     */
    private fun reduceToggleItem(
        previous: FollowedViewState,
        result: FollowedResult.ToggleItem
    ): FollowedViewState {
        return previous.copy(
            isEditMode = true,
            items = result.items,
            openedItem = ListItem.empty()
        )
    }

    /**
     * Same effect as a toggle: edit mode on with the result's items.
     */
    private fun reduceLongClick(
        previous: FollowedViewState,
        result: FollowedResult.LongClick
    ): FollowedViewState {
        return previous.copy(
            isEditMode = true,
            items = result.items,
            openedItem = ListItem.empty()
        )
    }

    /**
     * Builds a fresh state instead of copying, which also clears deletedItems, so the delete
     * snackbar is not shown again. For example, true becomes false with the result's items.
     */
    private fun reduceToggleEditMode(
        previous: FollowedViewState,
        result: FollowedResult.ToggleEditMode
    ): FollowedViewState {
        return FollowedViewState(
            isEditMode = previous.isEditMode.not(),
            items = result.items,
            deletedItems = emptyList(),
            openedItem = ListItem.empty()
        )
    }

    /**
     * Edit mode stays on only while items remain. Deleting 3 of 3 items leaves an empty list and
     * isEditMode false; the non-empty deletedItems makes render show the undo snackbar.
     */
    private fun reduceDeleteItems(
        previous: FollowedViewState,
        result: FollowedResult.DeleteItems
    ): FollowedViewState {
        return FollowedViewState(
            isEditMode = result.items.isNotEmpty(),
            items = result.items,
            deletedItems = result.deletedItems,
            openedItem = ListItem.empty()
        )
    }

    /**
     * Only openedItem changes; the fragment navigates when it renders this state.
     */
    private fun reduceOpenItem(
        previous: FollowedViewState,
        result: FollowedResult.OpenItem
    ): FollowedViewState {
        return previous.copy(
            openedItem = result.item
        )
    }

    /**
     * Null rather than the empty item; render treats both as nothing to open.
     */
    private fun reduceItemOpened(previous: FollowedViewState): FollowedViewState {
        return previous.copy(
            openedItem = null
        )
    }

    /**
     * Restores the list and clears deletedItems; edit mode is left as it was.
     */
    private fun reduceUndoDeletedItems(
        previous: FollowedViewState,
        result: FollowedResult.UndoDeletedItems
    ): FollowedViewState {
        return previous.copy(
            items = result.items,
            deletedItems = emptyList()
        )
    }

    /**
     * A failed load is reduced like a successful load of an empty list.
     */
    private fun reduceLoadContent(
        previous: FollowedViewState,
        result: FollowedResult.LoadContent
    ): FollowedViewState {
        return when (result) {
            is FollowedResult.LoadContent.Success -> reduceItems(
                previous,
                result.items
            )
            is FollowedResult.LoadContent.Error -> reduceItems(
                previous,
                emptyList()
            )
        }
    }

    /**
     * A load can turn edit mode off but never on: editing with 0 loaded items gives false, editing
     * with 2 stays true, and not editing stays false. deletedItems is carried over unchanged.
     */
    private fun reduceItems(previous: FollowedViewState, items: List<ListItem>): FollowedViewState {
        return previous.copy(
            isEditMode = if (previous.isEditMode) items.isNotEmpty() else previous.isEditMode,
            items = items,
            openedItem = ListItem.empty()
        )
    }

    private val reducer: BiFunction<FollowedViewState, FollowedResult, FollowedViewState> = BiFunction(::reduceResult)

    /**
     * Kotlin initializes properties in declaration order, so this must stay below intentMapper and
     * reducer, or it would receive them still null.
     */
    private val mviModel = GenericMviViewModel(
        FollowedIntent.Initial::class.java,
        intentMapper,
        actionProcessor.getProcessor(),
        { initialState() },
        reducer
    )

    fun bindIntents(intents: Observable<FollowedIntent>) {
        // The previous binding is disposed first, so a recreated fragment's intents replace the
        // old stream instead of running alongside it.
        this.disposable?.dispose()
        this.disposable = this.mviModel.bindIntents(intents)
    }

    fun viewStates(): Observable<FollowedViewState> = this.mviModel.viewStates()

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
