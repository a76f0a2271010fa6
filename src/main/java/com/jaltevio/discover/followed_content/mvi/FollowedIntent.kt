/*
 * FollowedIntent holds what the screen asks for. The list-based intents carry the shown list, so
 * the work can be done from that list. OpenItem carries the list as well as the item, while
 * Initial, ItemUpdated and ItemOpened carry no data.
 */
package com.jaltevio.discover.followed_content.mvi

import app.topics.ListItem

/**
 * What the followed-content screen asks for. The list-based intents carry the list as shown.
 */
sealed class FollowedIntent {
    object Initial : FollowedIntent()
    data class OpenItem(val items: List<ListItem>, val item: ListItem) : FollowedIntent()
    data class ToggleItem(val items: List<ListItem>, val item: ListItem) : FollowedIntent()
    data class LongClick(val items: List<ListItem>, val item: ListItem) : FollowedIntent()
    data class ToggleEditMode(val items: List<ListItem>) : FollowedIntent()
    data class DeleteItems(val items: List<ListItem>) : FollowedIntent()
    data class UndoDeletedItems(val items: List<ListItem>) : FollowedIntent()
    object ItemUpdated : FollowedIntent()
    object ItemOpened : FollowedIntent()
}
