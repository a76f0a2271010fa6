package app.article.sync

/**
 * Thrown when a required article field is missing.
 */
class MissingArticleFieldException(
    topicKey: String,
    url: String?,
    articleId: Long,
    missingField: String
) : Exception(
    "[$topicKey]: articleId=$articleId, " +
            "missingField=$missingField, url=$url"
)
