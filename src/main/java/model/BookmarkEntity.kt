package model

/**
 * A hashtag in a tweet's text, without the "#", and where it starts and ends in the text.
 */
data class BookmarkEntity(
    val text: String?,
    val start_index: Int,
    val end_index: Int
)
