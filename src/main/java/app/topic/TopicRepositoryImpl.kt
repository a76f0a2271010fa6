/*
 * Implements TopicRepository on top of several stores: tacoHelper keeps followed author and tag
 * topic rows and the user's selection, topicDataStore and topicsListDataStore are reactive caches
 * for one topic and for lists, and topicRequestManager fetches topics and reports request ages.
 * Following builds a TortaFen row whose URL combines configRepository.getTitle() with the flavor's
 * platform and API version, inserts it, then sets its selection, which clears the caches. Refresh
 * paths read topics from the caches and pass them to topicRequestManager.requestTopics through
 * runAsyncAction. TopicRepository.cacheDuration gates refreshes, checked against a per-topic
 * request age or the repository-wide lastRefreshMillis.
 */
package app.topic

import app.article2.TopicGroup
import app.cache.TopicDao as TacoHelper
import app.cache2.TopicCache
import app.cache2.TopicListCache
import app.repository.Refreshable
import app.repository.TopicRepository
import app.rx.SchedulerProvider
import app.rx.runAsyncAction
import app.topic2.TopicRequestManager
import com.google.common.util.concurrent.UncheckedExecutionException
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import io.reactivex.disposables.CompositeDisposable
import app.flavor.FlavorConfig
import io.reactivex.Completable
import io.reactivex.Single
import logging.Logger as ErrorLogger
import tortafen.TortaFen
import urls.ArticleUrlBuilder
import java.util.NoSuchElementException

class TopicRepositoryImpl(
    private val topicRequestManager: TopicRequestManager,
    private val topicDataStore: TopicCache,
    private val topicsListDataStore: TopicListCache,
    private val tacoHelper: TacoHelper,
    private val schedulerProvider: SchedulerProvider,
    private val flavorConfig: FlavorConfig,
    private val configRepository: Refreshable
) : TopicRepository {

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Starts at 0, so the first isRefreshStale check is always true and the first
     * refreshSelectedTopics call refreshes even without forceRefresh.
     */
    private var lastRefreshMillis: Long = 0L

    private fun buildAuthorTortaFen(author: Author): Single<TortaFen> = configRepository.getTitle()
            .map({ url -> buildAuthorListUrl(url, flavorConfig, author) })
            .map({ websiteUrl -> TacoHelper.TopicSql.buildAuthorTopic(author.id!!, author.name, websiteUrl, author.following) })

    /**
     * Zips the list URL with the tag topic's current selection, so the rebuilt row carries that
     * selection; an error from either source fails the whole Single.
     */
    private fun buildTortaFen(tag: Tag): Single<TortaFen> = Single.zip(getTagTopicUrl(tag), isTagTopicSelected(tag)) {
        websiteUrl, selected -> TacoHelper.TopicSql.buildDefaultTagTopic(tag, websiteUrl, selected)
    }

    private fun getTagTopicUrl(tag: Tag): Single<String> = configRepository.getTitle()
            .map { websiteUrl -> tacoHelper.buildListUrl(websiteUrl, flavorConfig.getPlatform(), flavorConfig.getApiVersion().toString(), tag.id.toString()) }

    private fun buildAuthorListUrl(listApiUrl: String, flavorConfig: FlavorConfig, author: Author): String =
            ArticleUrlBuilder.authorListUrl(listApiUrl, flavorConfig.getPlatform(), flavorConfig.getApiVersion().toString(), author.id!!)

    /**
     * Stale only when the elapsed time is strictly greater than cacheDuration; a difference
     * exactly equal to it counts as fresh.
     */
    private fun isTopicStale(topicKey: String) = (System.currentTimeMillis() - topicRequestManager.getRequestAge(topicKey) > TopicRepository.cacheDuration)

    private fun isRefreshStale(): Boolean = (System.currentTimeMillis() - lastRefreshMillis > TopicRepository.cacheDuration)

    /**
     * Any error from the topic cache becomes false, so followTag's zip does not fail for that
     * reason.
     */
    private fun isTagTopicSelected(tag: Tag): Single<Boolean> = getTopic(TacoHelper.TopicSql.tagKey(tag.id)).map { topic -> topic.isSelected }
            .onErrorReturn { false }

    /**
     * The timestamp is set before the async refresh starts, so calls arriving within cacheDuration
     * are skipped even while that refresh is still running.
     */
    private fun markRefreshed() {
        lastRefreshMillis = System.currentTimeMillis()
        refreshAllAsync()
    }

    private fun refreshTopicAsync(topicKey: String) {
        runAsyncAction(disposables, schedulerProvider) { refreshTopic(topicKey) }
    }

    private fun refreshTopicIfStale(topicKey: String) {
        if (isTopicStale(topicKey)) {
            refreshTopicAsync(topicKey)
        }
    }

    private fun refreshAllTopics() {
        try {
            // Blocks the calling thread until the list cache emits, then requests every topic in
            // it again; only the two caught exception types are logged, and any other error
            // propagates.
            getAllTopics().blockingGet()?.let { topics ->
                storeTopics(topics)
            }
        } catch (e: UncheckedExecutionException) {
            ErrorLogger.log(e)
        } catch (e: NoSuchElementException) {
            ErrorLogger.log(e)
        }
    }

    private fun refreshTopic(topicKey: String) {
        try {
            // Same blocking pattern as refreshAllTopics, but wraps the single cached topic in a
            // list for requestTopics.
            getTopic(topicKey).blockingGet()?.let { topic ->
                storeTopics(listOf(topic))
            }
        } catch (e: UncheckedExecutionException) {
            ErrorLogger.log(e)
        } catch (e: NoSuchElementException) {
            ErrorLogger.log(e)
        }
    }

    private fun refreshAllAsync() {
        runAsyncAction(disposables, schedulerProvider) { refreshAllTopics() }
    }

    private fun storeTopics(it: List<Topic>) {
        topicRequestManager.requestTopics(it)
    }

    fun invalidate(topicKey: String) {
        topicDataStore.invalidateKey(topicKey)
    }

    fun invalidateTopicList() {
        topicsListDataStore.clearAll()
    }

    override fun setTopicSelected(topicKey: String, isSelected: Boolean): Completable {
        // Nothing runs until subscription; after the selection write, the whole list cache and
        // this key's entry are cleared, so later reads are not served from entries cached before
        // the change.
        return Completable.fromAction {
            tacoHelper.setUserSelection(topicKey, isSelected)
            invalidateTopicList()
            invalidate(topicKey)
        }
    }

    override fun countSelectedTopics(): Single<Long> {
        return tacoHelper.authorTopicsCount
    }

    override fun getTopicList(): List<Topic> {
        return tacoHelper.selectedTagTopics.map { TacoHelper.TopicSql.toTopic(it) }
    }

    override fun getTopic(topicKey: String): Single<Topic> {
        return topicDataStore.observeTopic(topicKey)
    }

    override fun getLastUpdated(): Single<Long> {
        return tacoHelper.tagTopicsCount
    }

    override fun getTopicGroups(): Single<List<TopicGroup>> {
        // filterIsInstance drops elements that are not TopicGroup, so a mixed list yields only its
        // groups.
        return topicsListDataStore.observeByKey(2).map { it.filterIsInstance<TopicGroup>() }
    }

    override fun getAllTopics(): Single<List<Topic>> {
        return topicsListDataStore.observeByKey(1).map { it.filterIsInstance<Topic>() }
    }

    /**
     * Saves the tag's topic and selects it, as followAuthor does for an author's topic.
     */
    override fun followTag(tag: Tag): Completable {
        // concatArray subscribes in order: the row is inserted first, and selection runs only
        // after the insert completes; an insert error skips the selection.
        return buildTortaFen(tag).flatMapCompletable {
            Completable.concatArray(saveTopic(it), setTopicSelected(it.key, true))
        }
    }

    override fun getTagName(tagId: Int): String = TacoHelper.TopicSql.tagKey(tagId)

    override fun followAuthor(author: Author, follow: Boolean): Completable {
        // With follow=false the author row is still inserted, then deselected rather than deleted.
        return buildAuthorTortaFen(author).flatMapCompletable {
            Completable.concatArray(
                    saveTopic(it),
                    setTopicSelected(it.key, follow)
            )
        }
    }

    override fun refreshSelectedTopics(forceRefresh: Boolean) {
        if (forceRefresh || isRefreshStale()) {
            markRefreshed()
        }
    }

    // Drops the fixed 9-character prefix of an author topic key.
    override fun getAuthorTopicKey(authorTopicKey: String): String = authorTopicKey.substring(9)

    override fun getTagTopicKey(tag: Tag): String = TacoHelper.TopicSql.tagKey(tag.id)

    override fun getTopics(): List<Topic> = tacoHelper.selectedAuthorTopics.map { TacoHelper.TopicSql.toTopic(it) }

    /**
     * forceRefresh skips the per-topic age check; otherwise a refresh is queued only when
     * isTopicStale holds.
     */
    override fun updateTopic(topicKey: String, forceRefresh: Boolean) {
        if (forceRefresh) {
            refreshTopicAsync(topicKey)
        } else {
            refreshTopicIfStale(topicKey)
        }
    }

    override fun isRefreshing(topicKey: String): Boolean {
        return topicRequestManager.isRequesting(topicKey)
    }

    /**
     * Reads the cached value directly instead of observing it as getTopic does.
     */
    override fun findTopic(topicKey: String) = topicDataStore.getCachedValue(topicKey)

    override fun hasTopic(topicKey: String): Boolean = tacoHelper.hasTopic(topicKey)

    private fun saveTopic(tortaFen: TortaFen): Completable {
        return Completable.fromAction { tacoHelper.insertTopic(tortaFen) }
    }
}
