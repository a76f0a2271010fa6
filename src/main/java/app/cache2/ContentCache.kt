/*
 * Caches content lists keyed by article and topic. Misses are loaded from the content store, and
 * the database read time is logged. observeContents hands the list out as a Single that falls back
 * to an empty list.
 */
package app.cache2

import app.article.LogSink
import app.article2.TopicArticleKey
import app.cache.ContentStore
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Content
import io.reactivex.Single
import java.util.concurrent.TimeUnit

open class ContentCache constructor(
    private val contentTypeHelper: ContentStore,
    private val metricsPrinter: LogSink
) : AbstractLoadingCache<TopicArticleKey, List<Content>>() {

    /**
     * Holds up to 10 keys; entries not accessed for 5 minutes expire and are reloaded on the next
     * request.
     */
    override fun buildCache(): LoadingCache<TopicArticleKey, List<Content>> {
        return CacheBuilder.newBuilder()
            .maximumSize(10)
            .expireAfterAccess(5, TimeUnit.MINUTES)
            .build(
                object : CacheLoader<TopicArticleKey, List<Content>>() {
                    override fun load(key: TopicArticleKey): List<Content> {
                        return fetchContents(key)
                    }
                })
    }

    private fun fetchContents(key: TopicArticleKey): List<Content> {
        val fetchStartTimeMills = System.currentTimeMillis()
        // A null article id or topic key is passed to the store as an empty string, so the query
        // still runs.
        val articles =
            contentTypeHelper.getParentContents(
                    key.articleIdValue ?: "",
                    key.topicKeyValue ?: ""
            ).toList()
        metricsPrinter.log(fetchStartTimeMills, "${key.articleIdValue}@${key.topicKeyValue} get content from db")
        return articles
    }

    fun observeContents(key: TopicArticleKey): Single<List<Content>> {
        return getValueOrDefault(key, emptyList())
    }

    companion object
}
