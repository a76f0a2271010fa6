/*
 * Holds the read and bookmark flags for one article under a topic.
 */
package app.cache

data class ArticleFlags(
    val tableId: String?,
    val topicKey: String,
    val articleId: String,
    val isRead: Boolean,
    val isBookmarked: Boolean
)
