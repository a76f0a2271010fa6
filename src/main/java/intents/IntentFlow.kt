package intents

/**
 * Where a view sends the user's intents for its screen to handle, e.g. a bookmarks row sending
 * BookmarkUserIntent.RemoveBookmarkUserIntent for its position.
 */
fun interface IntentFlow<in T> {

    fun onNext(intent: T)
}
