/*
 * FollowedAction holds the work for the processor, with only the data that work needs. For
 * example, OpenItem carries just the item, while ToggleItem carries the shown list and the clicked
 * item. LoadItems and ItemOpened carry nothing.
 */
package com.jaltevio.discover.followed_content.mvi

import app.topics.ListItem

/**
 * Work for FollowedContentProcessor, mapped from FollowedIntent.
 */
sealed class FollowedAction {
    object LoadItems : FollowedAction()
    data class OpenItem(val item: ListItem) : FollowedAction()
    data class ToggleItem(val items: List<ListItem>, val item: ListItem) : FollowedAction()
    data class LongClick(val selectedItems: List<ListItem>, val itemLongClicked: ListItem) : FollowedAction()
    data class ToggleEditMode(val items: List<ListItem>) : FollowedAction()
    data class DeleteItems(val items: List<ListItem>) : FollowedAction()
    data class UndoDeletedItems(val deletedItems: List<ListItem>) : FollowedAction()
    object ItemOpened : FollowedAction()
}
