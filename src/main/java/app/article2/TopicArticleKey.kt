/*
 * Pairs a nullable topic key and article id; equality compares both.
 */
package app.article2

data class TopicArticleKey(private val topicKey: String?, private val articleId: String?) {

    val articleIdValue: String?
        get() = articleId

    val topicKeyValue: String?
        get() = topicKey

}
