/*
 * Declares topic storage and selection: listing and finding topics, mapping authors and tags to
 * topic keys, selecting and following topics, and tracking whether a topic is refreshing. Methods
 * marked WorkerThread return plain lists and block the caller, while the Single and Completable
 * methods defer their work until subscribed.
 */
package app.repository

import androidx.annotation.WorkerThread

import app.article2.TopicGroup

import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

interface TopicRepository {

    @WorkerThread
    fun getTopics(): List<Topic>

    fun getTopicGroups(): Single<List<TopicGroup>>

    fun getTopic(topicKey: String): Single<Topic>

    /**
     * JvmSuppressWildcards makes Java callers see List<Topic> rather than List<? extends Topic>
     * inside the Single.
     */
    fun getAllTopics(): Single<List<@JvmSuppressWildcards Topic>>

    @WorkerThread
    fun getTopicList(): List<Topic>

    fun hasTopic(topicKey: String):Boolean

    fun getLastUpdated(): Single<Long>

    fun getAuthorTopicKey(authorTopicKey: String): String?
    fun getTagTopicKey(tag: Tag): String
    fun getTagName(tagId: Int): String

    fun findTopic(topicKey: String): Topic?

    fun refreshSelectedTopics(shouldRefresh: Boolean = false)

    fun updateTopic(topicKey: String, value: Boolean): Unit

    /**
     * Whether a request for the topic's articles is still running.
     */
    fun isRefreshing(topicKey: String): Boolean

    fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable
    fun countSelectedTopics():Single<Long>
    fun followTag(tag: Tag):Completable
    fun followAuthor(author: Author,follow:Boolean): Completable

    /**
     * cacheDuration is thirty minutes in milliseconds, 30 × 60 × 1000 = 1,800,000, reachable as
     * TopicRepository.cacheDuration.
     */
    companion object CacheDefaults {

        val cacheDuration = TimeUnit.MINUTES.toMillis(30)
    }
}
