package events

/**
 * Posted on UiEventBus when fetching the article [articleId] failed with [error].
 */
data class ArticleErrorEvent(val articleId: String, val error: Throwable)
