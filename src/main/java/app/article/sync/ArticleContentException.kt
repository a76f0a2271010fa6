/*
 * Exception whose message names the topic key, article id, article type and url.
 */
package app.article.sync

class ArticleContentException(
    topicKey: String,
    url: String?,
    articleId: Long,
    type: String
) : Exception("[$topicKey]: articleId=$articleId, articleType=$type, url=$url")
