package com.jaltevio.discover.followed_content

import app.topics.ListItem

/**
 * User events of the followed-content screen: row clicks from the view holders, and the edit,
 * delete and undo actions of the screen itself.
 */
sealed class FollowedClick {
    /** A click outside edit mode opens the item. */
    data class Opened(val item: ListItem) : FollowedClick()

    /** A click in edit mode toggles the item's selection. */
    data class Checked(val item: ListItem) : FollowedClick()

    /** A long click enters edit mode with the item selected. */
    data class Unchecked(val item: ListItem) : FollowedClick()

    object ToggleEditMode : FollowedClick()

    data class DeleteItems(val items: List<ListItem>) : FollowedClick()

    data class UndoDelete(val items: List<ListItem>) : FollowedClick()
}
