/*
 * FollowedResult holds what the processor produces. A load ends as one of the two LoadContent
 * cases, so the reducer can match both success and error together. DeleteItems carries both the
 * remaining list and the deleted items, and UndoDeletedItems carries the list after the undo.
 */
package com.jaltevio.discover.followed_content.mvi

import app.topics.ListItem

/**
 * Outcomes of FollowedContentProcessor, reduced into FollowedViewState.
 */
sealed class FollowedResult {
    sealed class LoadContent : FollowedResult() {
        data class Success(val items: List<ListItem>) : LoadContent()
        object Error : LoadContent()
    }

    data class ToggleItem(val items: List<ListItem>) : FollowedResult()
    data class LongClick(val items: List<ListItem>) : FollowedResult()
    data class ToggleEditMode(val items: List<ListItem>) : FollowedResult()
    data class DeleteItems(val items: List<ListItem>, val deletedItems: List<ListItem>) : FollowedResult()
    data class OpenItem(val item: ListItem) : FollowedResult()
    data class UndoDeletedItems(val items: List<ListItem>) : FollowedResult()
    object ItemOpened : FollowedResult()
}
