package events

import app.article2.ArticleRequestResult

/**
 * Posted on UiEventBus when an article asked for by id was fetched and stored.
 */
data class ArticleLoadedEvent(val content: ArticleRequestResult)
