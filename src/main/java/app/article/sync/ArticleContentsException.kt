package app.article.sync

/**
 * Describes an article whose contents don't match its type; the message carries the topic,
 * article id, type, contents size and url.
 */
class ArticleContentsException(
    topicKey: String,
    url: String?,
    articleId: Long,
    articleType: String,
    contentsSize: Int
) : Exception("[$topicKey]: articleId=$articleId, " +
    "type=$articleType, contentsSize=$contentsSize, url=$url")
