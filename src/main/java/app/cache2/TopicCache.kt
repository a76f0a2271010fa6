/*
 * Caches Topic objects by key, loading each miss from the topic store and logging the read time.
 * observeTopic returns a Single that falls back to the unknown-topic placeholder.
 */
package app.cache2

import app.article.LogSink
import app.article2.TopicFactory
import app.cache.TopicDao
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Topic
import io.reactivex.Single

open class TopicCache constructor(
    private val tacoHelper: TopicDao,
    private val metricsPrinter: LogSink
) : AbstractLoadingCache<String, Topic>() {

    /**
     * The only bound is a size limit of 15 entries; unlike the article and content caches, entries
     * never expire by time.
     */
    override fun buildCache(): LoadingCache<String, Topic> =
        CacheBuilder.newBuilder()
            .maximumSize(15)
            .build(object : CacheLoader<String, Topic>() {
                override fun load(key: String) = fetchTopic(key)
            })

    private fun fetchTopic(key: String): Topic {
        val fetchStartTimeMills = System.currentTimeMillis()
        val topic = tacoHelper.getTopic(key)
        metricsPrinter.log(fetchStartTimeMills, "$key get topic object from db")
        return topic
    }

    fun observeTopic(key: String): Single<Topic> {
        return getValueOrDefault(key, TopicFactory.unknownTopic)
    }

    companion object
}
