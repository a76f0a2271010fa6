/*
 * Caches the selected topics and the onboarding topic groups under integer keys, pairing each
 * group with its active topics from the topic store. observeByKey hands either list out as a
 * Single.
 */
package app.cache2

import app.article2.TopicGroup
import app.cache.OnboardingStore
import app.cache.TopicDao
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.Topic
import io.reactivex.Observable
import io.reactivex.Single

open class TopicListCache constructor(
    private val onboardingHelper: OnboardingStore,
    private val tacoHelper: TopicDao
) : AbstractLoadingCache<Int, List<*>>() {

    /**
     * No size or time limit is set, so each list stays cached until it is invalidated.
     */
    override fun buildCache(): LoadingCache<Int, List<*>> =
        CacheBuilder.newBuilder()
            .build(object : CacheLoader<Int, List<*>>() {
                override fun load(key: Int) = loadByKey(key)
            })

    // Key 1 holds the selected topics, key 2 the onboarding topic groups
    fun loadByKey(key: Int): List<*> = when (key) {
        1 -> loadTopics()
        2 -> loadOnboardingTopics()
        else -> throw IllegalArgumentException("unknown $key")
    }

    private fun loadTopics(): List<Topic> {
        return tacoHelper.selectedTopics
    }

    private fun loadOnboardingTopics(): List<TopicGroup> {
        // The topic store is queried once per group, and blockingGet makes the whole load finish
        // synchronously on the calling thread.
        return Observable.fromIterable(onboardingHelper.getActiveGroups())
            .map { (key, name) ->
                TopicGroup(key, name, tacoHelper.getActiveTopics(key))
            }
            .toList()
            .blockingGet()
    }

    fun observeByKey(key: Int): Single<List<*>> {
        return getValueOrDefault(key, emptyList<Any>())
    }

    companion object
}
