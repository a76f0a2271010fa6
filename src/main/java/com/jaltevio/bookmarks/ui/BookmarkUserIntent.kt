/*
 * Enumerates the actions the bookmarks screen can emit as one sealed hierarchy, so a `when` over
 * them can cover every case. Intents that carry a position point at a list row by index. The
 * object intents carry no data and compare by identity.
 */
package com.jaltevio.bookmarks.ui

sealed class BookmarkUserIntent {
    object ShowBookmarksUserIntent : BookmarkUserIntent()
    data class ArticleClicked(val position: Int) : BookmarkUserIntent()
    data class TagClicked(val position: Int) : BookmarkUserIntent()
    data class CommentClicked(val position: Int) : BookmarkUserIntent()
    data class RemoveBookmarkUserIntent(val position: Int) : BookmarkUserIntent()
    data class RemoveAllBookmarksUserIntent(val bookmarksToRemove: List<String>) : BookmarkUserIntent()

    /**
     * The hand-written `equals`, `hashCode` and `toString` use only `position`, so two toggles for
     * the same row are equal, as with the data-class siblings. `position` is set only through the
     * public constructor.
     */
    class ToggleBookmarkToRemoveUserIntent protected constructor() : BookmarkUserIntent() {
        var position: Int = 0
            private set

        constructor(position: Int) : this() {
            this.position = position
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ToggleBookmarkToRemoveUserIntent) {
                return false
            }
            return position == other.position
        }

        override fun hashCode(): Int = position

        override fun toString(): String = "ToggleBookmarkToRemoveUserIntent(position=$position)"
    }

    object ShareBookmarksUserIntent : BookmarkUserIntent()
    object SelectAllUserIntent : BookmarkUserIntent()
    object ClearSelectionUserIntent : BookmarkUserIntent()
    object ExitEditModeUserIntent : BookmarkUserIntent()
}
