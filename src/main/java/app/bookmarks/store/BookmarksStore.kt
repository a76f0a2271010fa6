package app.bookmarks.store

import mvi.StoreController
import teaser3.ListItem

/**
 * The bookmarks screen's store: the view sends Intents, reads States and receives Effects (one-off
 * events). BookmarksExecutor handles the Intents and Actions and answers with Changes.
 */
interface BookmarksStore : StoreController<BookmarksStore.Intent, BookmarksStore.State, BookmarksStore.Effect> {

    sealed class Intent {
        object ObserveUser : Intent()
        object Refresh : Intent()
        object Reload : Intent()
        object Retry : Intent()
        object EnableEdit : Intent()
        object DisableEdit : Intent()
        object UndoRemove : Intent()
        data class ArticleClicked(val index: Int) : Intent()
        data class ItemClicked(val index: Int) : Intent()
        data class RemoveClicked(val index: Int) : Intent()
        data class OpenArticleList(val index: Int) : Intent()
        data class RemoveBookmarks(val articleIds: List<String>) : Intent()
        data class ShowMessage(val text: String) : Intent()
    }

    sealed class State {
        object Loading : State()
        object Empty : State()
        object LoggedOut : State()
        data class Failed(val error: Throwable) : State()

        /**
         * items are the bookmarked articles as teaser rows; isEditing is true while rows can be
         * selected for removal.
         */
        data class Loaded(val items: List<ListItem>, val isEditing: Boolean = false) : State()
    }

    sealed class Effect {
        /**
         * Sent before every other effect, so the view drops what the previous one left showing.
         */
        object Reset : Effect()
        object LoadComplete : Effect()
        data class OpenArticle(val articleToOpen: Int) : Effect()
        data class OpenTopic(val topic: String, val tagToFollow: String) : Effect()
        data class Message(val text: String) : Effect()
    }
}

/**
 * Work the store starts by itself: Refresh loads the bookmarks when the store starts.
 */
sealed class Action {
    object Refresh : Action()
}

/**
 * What the executor reports, each turning the State into the one named alike.
 */
sealed class Change {
    object Loading : Change()
    object Empty : Change()
    object LoggedOut : Change()
    data class Failed(val error: Throwable) : Change()

    /**
     * articleOpened is true when the items are re-sent because an article is being opened from
     * them.
     */
    data class Loaded(val items: List<ListItem>, val articleOpened: Boolean = false) : Change()
    data class OpenArticleList(val items: List<ListItem>, val articleId: String) : Change()
    data class EditMode(val enabled: Boolean) : Change()
}
