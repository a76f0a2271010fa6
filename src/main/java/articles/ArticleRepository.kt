/*
 * Implements the app's article repository by delegating to request managers, caches and DAOs,
 * mostly wrapping blocking helper calls in Single or Completable so they run only on subscription.
 * Two in-memory caches are shared: topic article lists keyed by topic key, and article contents
 * keyed by TopicArticleKey. Bookmark clearing and saving find the affected topics by scanning the
 * topic cache, then invalidate each one and post a TopicUpdateEvent, while Instagram embed fetches
 * drop their article's cached contents. observeArticle cancels any queued job for an article and
 * processes its remote content at once on the io scheduler.
 */
package articles

import app.article.sync.ArticleRepository2
import app.article.sync.InstagramEmbedRepository
import app.article.sync.RemoteContentProcessor
import app.article.sync.RemoteContentProcessorInput
import app.article2.ArticleRequestResult
import app.article2.TopicArticleKey
import app.articles.ArticleStore as ArticleHelper
import app.cache.CompositeId
import app.cache.ContentStore
import app.cache.PhotoGalleryDao
import app.cache2.ArticleCache
import app.cache2.ContentCache
import app.event2.UiEventBus
import app.rx.SchedulerProvider
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import events.TopicUpdateEvent
import contentjobs.ContentJobManager
import io.reactivex.Single
import io.reactivex.Completable
import logging.Logger
import io.reactivex.disposables.Disposable
import kotlin.Pair

class ArticleRepository(
    private val articleRequestManager: ArticleRepository2,
    private val topicArticlesDataStore: ArticleCache,
    private val articleContentDataStore: ContentCache,
    private val articleHelper: ArticleHelper,
    private val contentTypeHelper: ContentStore,
    private val photoGalleryContentTypeHelper: PhotoGalleryDao,
    private val instagramProcessor : InstagramEmbedRepository,
    private val tmJobManager: ContentJobManager,
    private val remoteContentProcessor: RemoteContentProcessor,
    private val schedulerProvider: SchedulerProvider
): app.repository.ArticleRepository {
    override fun getArticle(articleId: String): Single<ArticleRequestResult?> {
        // The identity map only widens the emitted value to the nullable type the interface
        // declares.
        return articleRequestManager.getArticle(articleId).map { it }
    }

    override fun loadArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi? {
        return articleHelper.findArticle(articleId, articleOwnerUrl)
    }

    override fun deletePodcasts(): Int {
        return articleHelper.deletePodcasts()
    }

    /**
     * Returns the helper's podcasts; fromCallable defers the query until subscription and emits
     * any thrown exception as an error.
     */
    override fun getArticles(): Single<List<ArticleUi?>> = Single.fromCallable { articleHelper.getPodcasts() }

    override fun loadArticles(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>> {
        return articleHelper.getArticlesByIds(articlesIds)
    }

    override fun getInstagramEmbed(key: TopicArticleKey, instagramId: String): Single<String> {
        // Missing topic or article ids become empty strings instead of failing the call.
        val topicKey = key.topicKeyValue ?: ""
        val articleKey = key.articleIdValue ?: ""
        // Invalidation runs only after a successful fetch, so a failed embed request leaves the
        // cached contents in place.
        return instagramProcessor.getEmbed2(topicKey, articleKey, instagramId).doOnSuccess{ invalidate(key) }
    }

    override fun getLatestArticles(topicKey: String, count: Int): Single<List<ArticleUi>> {
        return Single.fromCallable {  articleHelper.getTopicArticles(topicKey, count) }
    }

    override fun observeArticle(currentTopicKey: String, articleUi: ArticleUi): Disposable {
        Logger.Companion.debug("[$currentTopicKey] Empty content in db, running job ASAP: ${articleUi.id}")

        val compositeId =
            CompositeId(articleUi.articleUId.toLong(), "ARTICLE_")

        // Cancelling before subscribing means the pending job and the immediate run below are not
        // both left to process this article.
        tmJobManager.cancelJob(compositeId.prefixedId)

        // The caller owns the returned Disposable; failures are only printed and never reach the
        // caller.
        return remoteContentProcessor.process(RemoteContentProcessorInput(currentTopicKey, articleUi.id, compositeId)).subscribeOn(schedulerProvider.ioScheduler).subscribe(
            {
                Logger.Companion.debug("[$currentTopicKey] Immediate processing completed: ${articleUi.id}")
            },
            Throwable::printStackTrace
        )
    }

    override fun getContents(key: TopicArticleKey): Single<List<Content?>> {
        return articleContentDataStore.observeContents(key).map { it }
    }

    override fun removeArticle(articleId: String) {
        articleRequestManager.requestArticle(articleId)
    }

    override fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean): Completable {
        return Completable.fromAction { articleHelper.setArticlesBookmarked(articleIds, isBookmarked) }
    }

    override fun clearBookmarks(articleIds: List<String>): Completable {
        // Clears and announces every cached topic that holds any of the given articles.
        return Completable.fromAction {
        findArticlesByIds(articleIds)
            .forEach {
                clearTopic(it)
                publishTopicUpdate(it)
            }
        }
    }

    override fun getChildContents(
        key: TopicArticleKey,
        parentId: String
    ): Single<List<Content?>> {
        // The helper takes the article id before the topic key; null parts become empty strings.
        return Single.fromCallable {  contentTypeHelper.getChildContents(key.articleIdValue ?: "",
            key.topicKeyValue ?: "",  parentId) }
    }

    override fun saveArticle(articleId: String): Completable {
        // concatArray finishes markRead before removeFromTopics starts, and skips removeFromTopics
        // if marking read fails.
        return Completable.concatArray(markRead(articleId), removeFromTopics(articleId))
    }

    override fun getPhotoGalleryType(contentTableId: String): Single<PhotoGalleryContentType> {
        return Single.fromCallable { photoGalleryContentTypeHelper.getByParentId(contentTableId) }
    }

    override fun getArticlesByTopic(topicKey: String): Single<List<ArticleUi?>> = topicArticlesDataStore.observeArticles(topicKey).map { it }

    private fun findArticlesByIds(ids: List<String>): Sequence<String> {
        // Scans every cached topic list; ArticleIdMapper yields each match's topicKey, and
        // distinct collapses, for example, two matched articles in topic T into a single T.
        return topicArticlesDataStore.asMap()
            .values
            .asSequence()
            .flatten()
            .filter(ArticleIdFilter(ids))
            .map(ArticleIdMapper)
            .distinct()
    }

    private fun invalidate(key: TopicArticleKey) {
        articleContentDataStore.invalidateKey(key)
    }

    private fun removeFromTopics(articleId: String) = Completable.fromAction {
        // Unlike findArticlesByIds, this uses the map entry's key as the topic, not the article's
        // topicKey field.
        topicArticlesDataStore.asMap()
            .asSequence()
            .filter {
                it.value.map { article -> article.id }.contains(articleId)
            }
            .map(TopicKeyMapper)
            .distinct()
            .forEach {
                clearTopic(it)
                publishTopicUpdate(it)
            }
    }

    fun clearTopic(topicKey: String) {
        topicArticlesDataStore.invalidateKey(topicKey)
    }

    /**
     * Posts the update on the shared UiEventBus with false as its second argument.
     */
    private fun publishTopicUpdate(s: String) = UiEventBus.listener.postEvent(TopicUpdateEvent(s, false))

    private object TopicKeyMapper : (Map.Entry<String, List<ArticleUi>>) -> String {
        override fun invoke(p1: Map.Entry<String, List<ArticleUi>>): String = p1.key
    }

    /**
     * ids.contains is a linear scan, so filtering costs the number of articles times the number of
     * ids.
     */
    private class ArticleIdFilter(private val ids: List<String>) : (ArticleUi) -> Boolean {
        override fun invoke(p1: ArticleUi): Boolean = ids.contains(p1.id)
    }

    private object ArticleIdMapper : (ArticleUi) -> String {
        override fun invoke(p1: ArticleUi): String = p1.topicKey
    }

    private fun markRead(articleId: String) = Completable.fromAction { articleHelper.setArticleRead(articleId, true) }

}
