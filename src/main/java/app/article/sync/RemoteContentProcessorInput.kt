/*
 * Carries the topic key, server article id and table id that process reads.
 */
package app.article.sync

import app.cache.CompositeId

data class RemoteContentProcessorInput(
    val topicKey: String,
    val articleId: String,
    val articleTableId: CompositeId
)
