/*
 * Caches article lists per topic key and logs how long each database read took. On a miss, it asks
 * the article store for that topic's articles, using the topic's item count from the topic store.
 * Callers receive the list as a Single.
 */
package app.cache2

import app.article.LogSink
import app.articles.ArticleStore as ArticleHelper
import app.cache.TopicDao
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.ArticleUi
import io.reactivex.Single
import java.util.concurrent.TimeUnit

open class ArticleCache constructor(private val tacoHelper: TopicDao, private val articleHelper: ArticleHelper, private val metricsPrinter: LogSink) : AbstractLoadingCache<String, List<ArticleUi>>() {
    /**
     * At most 10 topics are kept, and an entry unread for 5 minutes is dropped, so the next read
     * queries the database again.
     */
    override fun buildCache(): LoadingCache<String, List<ArticleUi>> = CacheBuilder.newBuilder()
        .maximumSize(10)
        .expireAfterAccess(5, TimeUnit.MINUTES)
        .build(object : CacheLoader<String, List<ArticleUi>>() {
            override fun load(key: String) = fetchArticles(key)
        })

    private fun fetchArticles(key: String): List<ArticleUi> {
        val fetchStartTimeMills = System.currentTimeMillis()
        val articles = articleHelper.getTopicArticles(key, tacoHelper.getItemsCount(key))
        metricsPrinter.log(fetchStartTimeMills, "$key get articles from db")
        return articles
    }

    open fun observeArticles(key: String): Single<List<ArticleUi>> = getValueOrDefault(key, emptyList())

    companion object
}
