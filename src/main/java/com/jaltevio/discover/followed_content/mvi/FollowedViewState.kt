package com.jaltevio.discover.followed_content.mvi

import app.topics.ListItem

/**
 * What the followed-content screen shows. deletedItems is non-empty right after a delete, so the
 * undo snackbar can offer them back; openedItem is the item to navigate to, if any.
 */
data class FollowedViewState(
    val isEditMode: Boolean,
    val items: List<ListItem>,
    val deletedItems: List<ListItem>,
    val openedItem: ListItem?,
) {
    companion object {
        fun initial(): FollowedViewState = FollowedViewState(
            isEditMode = false,
            items = emptyList(),
            deletedItems = emptyList(),
            openedItem = null,
        )
    }
}
