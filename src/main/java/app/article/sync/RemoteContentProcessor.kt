/*
 * Replays a cached server article response into the local content tables. process stores its input
 * in shared fields and checks the cache. Then, inside one SQLite transaction, it reads the stored
 * response, deletes the article's existing content rows and inserts each non-ignored included
 * element at its position. Gallery images and Instagram embeds are added where the element type
 * calls for them. On completion the transaction commits, the article cache key is invalidated and
 * a done event is posted; on error the transaction rolls back, the article is marked dirty and the
 * topic key is invalidated.
 */
package app.article.sync

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Pair
import app.article.cache.ArticleCache
import app.article.cache.EmptyContentException
import app.articles.ArticleStore as ArticleHelper
import app.cache.CompositeId
import app.cache.ContentStore
import app.cache.GalleryImageStore
import app.cache.PhotoGalleryDao
import app.cache2.ContentCache
import app.cache2.MirrorDatabaseHelper
import app.cache2.ArticleCache as TopicArticlesCache
import logging.Logger
import app.core.Logger as CrashlyticsLogger
import app.event2.UiEventBus
import app.article2.ArticleElementType
import app.article2.TopicArticleKey
import articlemapping.ArticleMapper
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import events.ContentJobProcessDoneEvent
import events.TopicUpdateEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import tortafen.TopicContentItem

/**
 * Transfers/Processes the raw content received from the remote server.
 * It takes the serialised response and processes each element individually to insert into the
 * relevant database tables.
 */
class RemoteContentProcessor(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleHelper: ArticleHelper,
    private val instagramProcessor: InstagramEmbedRepository,
    private val photoGalleryContentTypeHelper: PhotoGalleryDao,
    private val galleryImageContentTypeHelper: GalleryImageStore,
    private val contentTypeHelper: ContentStore,
    private val contentMapper: ArticleMapper,
    private val articleContentCache: ArticleCache,
    private val articleContentDataStore: ContentCache,
    private val topicArticlesDataStore: TopicArticlesCache,
    private val crashlyticsLogger: CrashlyticsLogger
) {

    /**
     * Each process call overwrites these, and every helper reads them when the returned
     * Completable runs, so the values from the latest call are the ones used.
     */
    private lateinit var topicKey: String
    private lateinit var articleId: String
    private lateinit var articleTableId: CompositeId


    /**
     * Processes the cached remote contents of the given article inside a single database transaction.
     */
    fun process(input: RemoteContentProcessorInput): Completable {
        topicKey = input.topicKey
        articleId = input.articleId
        articleTableId = input.articleTableId
        // The database handle is fetched eagerly, when process is called rather than on
        // subscription.
        val db = mirrorDatabaseHelper.writableDatabase

        // The check runs on subscription; the not-cached branch opens no transaction and only
        // invalidates the cache key and posts the done event.
        return Single.fromCallable {
            // We check that the article was previously cached and the data hasn't been removed yet.
            articleContentCache.isStale(db, articleTableId.prefixedId ?: "")
        }.flatMapCompletable { isCached ->
            if (!isCached) {
                onAlreadyProcessed()
                Completable.complete()
            } else {
                // doOnSubscribe sits below the read in the chain but fires as the subscription
                // travels upstream, so beginTransaction runs before the read, the delete and every
                // insert.
                readSerialisedArticle(db)
                    .doOnSuccess { deleteArticleContents(db) }
                    .flatMapCompletable { processArticleResponse(db, it) }
                    .doOnSubscribe { db.beginTransaction() }
                    .doOnComplete { db.setTransactionSuccessful() }
                    .doOnTerminate {
                        // Runs on both success and error; endTransaction only commits when
                        // setTransactionSuccessful ran first, so any failure rolls back the delete
                        // and all inserts.
                        db.endTransaction()
                    }
            }
        }
    }

    private fun onAlreadyProcessed() {
        Logger.sink.log("Job already processed, stopping now articleId[$articleId], tableId[${articleTableId.prefixedId}]")
        markArticleProcessed()
        postArticleResult(false)
    }

    /**
     * The doOnComplete here fires before the outer setTransactionSuccessful, so finishProcessing
     * runs while the transaction is still open; doOnError only reacts, and the error still reaches
     * process.
     */
    private fun processArticleResponse(db: SQLiteDatabase, response: ArticleResponseDto): Completable {
        return processIncludedContents(db, response)
            .doOnComplete { finishProcessing(db) }
            .doOnError { onArticleSkipped(it) }
    }

    /**
     * Leaves the article dirty and invalidates the whole topic cache key, then posts the done
     * event with true and a TopicUpdateEvent that stops loading.
     */
    private fun onArticleSkipped(throwable: Throwable) {
        val message = "Skipped article: " +
            "topic=$topicKey, " +
            "originServerArticleId=$articleId, " +
            "articleId.prefixed_id=${articleTableId.prefixedId}, " +
            "error: ${throwable.message}"
        Logger.sink.log(message)
        crashlyticsLogger.logError(Exception(message, throwable))
        resetArticleStatus()
        markTopicProcessed()
        postArticleResult(true)
        UiEventBus.listener.postEvent(TopicUpdateEvent(topicKey, loading = false))
    }

    /**
     * Indices are zipped after filtering, so positions stay contiguous: for included [paragraph,
     * ignored, image] the paragraph gets 0 and the image gets 1. The first failing element fails
     * the whole Completable.
     */
    private fun processIncludedContents(db: SQLiteDatabase, articlesListResponse: ArticleResponseDto): Completable {
        return Observable.fromIterable(articlesListResponse.included)
            .filter(::isNotIgnored)
            .zipWith(Observable.range(0, Integer.MAX_VALUE), { item, index -> Pair(item, index) })
            .flatMapCompletable { indexedContent ->
                processContent(db, indexedContent.first, indexedContent.second)
            }
    }

    private fun readSerialisedArticle(db: SQLiteDatabase): Single<ArticleResponseDto> {
        return Single.fromCallable {
            // A null result throws from the double-bang, and any error here fails the read before
            // the delete runs.
            articleContentCache.loadArticle(db, articleTableId.prefixedId ?: "")!!
        }
            .doOnError {
                // An EmptyContentException is treated like the not-cached case, but the error
                // still propagates, so the transaction also rolls back.
                if (it is EmptyContentException) {
                    onAlreadyProcessed()
                }
            }
    }

    private fun processContent(db: SQLiteDatabase, content: ArticleContentDto, position: Int): Completable {
        return Single.fromCallable {
            // The returned id becomes the parent of any gallery row, so the main content row must
            // be inserted before the gallery and Instagram steps.
            insertArticleContent(db, content, position)
        }.flatMapCompletable { contentId ->
            Completable.concatArray(
                saveGalleryContent(db, content, position, contentId),
                saveInstagramContent(db, content)
            )
        }
    }

    private fun insertArticleContent(
        db: SQLiteDatabase,
        articleContent: ArticleContentDto,
        position: Int
    ): CompositeId {
        // Throws IllegalStateException for invalid content, which aborts the whole article rather
        // than skipping the element.
        validateContent(articleContent, position)
        return mapContentToEntity(
            articleContent,
            topicKey,
            articleId,
            articleTableId,
            position
        ).let {
            contentTypeHelper.insertContent(db, it)
        }
    }

    private fun deleteArticleContents(db: SQLiteDatabase): Int {
        // Called from doOnSuccess of the read, so existing rows are removed only once a response
        // was loaded, and inside the transaction.
        return contentTypeHelper.deleteContent(db, articleId, topicKey)
    }

    private fun removeCachedArticle(db: SQLiteDatabase) {
        articleContentCache.hasArticle(db, articleTableId.prefixedId ?: "")
    }

    private fun markArticleProcessed() {
        articleContentDataStore.invalidateKey(TopicArticleKey(topicKey, articleId))
    }

    private fun markTopicProcessed() {
        topicArticlesDataStore.invalidateKey(topicKey)
    }

    private fun saveGalleryContent(
        db: SQLiteDatabase,
        content: ArticleContentDto,
        position: Int,
        parentId: CompositeId
    ): Completable {
        if (!ArticleElementType.PHOTO_GALLERY.matchesType(content.type)) {
            return Completable.complete()
        }

        return Completable.fromAction {
            // The cast relies on the PHOTO_GALLERY type check above matching the ContentGalleryDto
            // subtype.
            val galleryContent = content as ContentGalleryDto
            val galleryId = photoGalleryContentTypeHelper.insert(
                db,
                galleryContent,
                parentId,
                position
            )
            // Images are linked to the new gallery row id rather than to the parent content id.
            galleryImageContentTypeHelper.insertImages(galleryContent.included, galleryId)
        }
    }

    private fun saveInstagramContent(db: SQLiteDatabase, content: ArticleContentDto): Completable {
        if (!ArticleElementType.INSTAGRAM.matchesType(content.type)) {
            return Completable.complete()
        }
        // The cast relies on the INSTAGRAM type check matching the ContentInstagramDto subtype.
        val instagramId = (content as ContentInstagramDto).instagramId

        // A null or empty id skips the embed; otherwise the Single from loadEmbed is awaited and
        // its value discarded.
        return when (TextUtils.isEmpty(instagramId)) {
            true -> Completable.complete()
            else -> instagramProcessor.loadEmbed(
                db,
                topicKey,
                articleId,
                instagramId
            ).ignoreElement()
        }
    }

    private fun isNotIgnored(content: ArticleContentDto): Boolean {
        val ignored = content is ContentIgnoredDto

        if (ignored) {
            // The ignored item's data kind is logged along with topic and article, then the item
            // is dropped before indexing.
            Logger.sink.log(
                "[%s][%s] Skipping ignored content: %s",
                topicKey,
                articleId,
                (content as ContentIgnoredDto).data.kind
            )
        }

        return !ignored
    }

    private fun validateContent(content: ArticleContentDto, position: Int) = with(content) {
        if (!isValid()) {
            error("[$topicKey:$articleId] Invalid content at pos=$position, ${this}")
        }
    }

    private fun mapContentToEntity(
        content: ArticleContentDto,
        topicKey: String,
        articleId: String,
        articleTableId: CompositeId,
        position: Int
    ): TopicContentItem {
        val params = ArticleMapper.Params(topicKey, articleId, articleTableId.rawId.toString(), position)
        // Each supported subtype maps through its own mapper method with the same params; any
        // other subtype throws IllegalArgumentException and fails the article.
        return when (content) {
            is ContentParagraphDto -> contentMapper.paragraph(params, content)
            is ContentImageDto -> contentMapper.image(params, content)
            is ContentVideoDto -> contentMapper.video(params, content)
            is ContentGalleryDto -> contentMapper.gallery(params, content)
            is ContentTweetDto -> contentMapper.tweet(params, content)
            is ContentInstagramDto -> contentMapper.instagram(params, content)
            is ContentEmbedDto -> contentMapper.embed(params, content)
            is ContentLiveEventDto -> contentMapper.liveEvent(params, content)
            is ContentPodcastDto -> contentMapper.podcast(params, content)
            is ContentFactboxDto -> contentMapper.factbox(params, content)
            else -> throw IllegalArgumentException("Unknown content type: $content")
        }
    }

    private fun resetArticleStatus() {
        articleHelper.markArticleDirty(articleTableId.rawId.toString(), topicKey)
    }

    /**
     * The flag is false after normal or already-processed handling and true only from
     * onArticleSkipped.
     */
    private fun postArticleResult(success: Boolean) {
        UiEventBus.listener.postEvent(ContentJobProcessDoneEvent(articleId, success))
    }

    private fun finishProcessing(db: SQLiteDatabase) {
        removeCachedArticle(db)
        markArticleProcessed()
        postArticleResult(false)
    }
}
