/*
 * Persists one fetched article into the local SQLite store, or only re-links it to a topic when
 * its checksum matches the stored one. store validates the response, then storeArticle2 picks
 * either an order update with flag removal or a full insert. A full insert resolves read and
 * bookmark flags gathered from every topic. It then writes the article row, its lead media and a
 * cached copy, and enqueues a content worker. ArticleInput carries the database, topic key,
 * position, response and the shared flag and hash maps through these steps. Storage errors are
 * logged and swallowed.
 */
package app.article.sync

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.article.cache.ArticleCache
import app.articles.ArticleStore as ArticleHelper
import app.cache.ArticleFlags
import app.cache.CompositeId
import app.cache.ContentStore
import app.cache.GalleryImageStore
import app.cache.PhotoGalleryDao
import app.topic2.TopicStore
import com.jaltevio.news.data.jobs.ArticleContentWorker
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import contentjobs.ContentJobManager
import app.common.TextUtils2.countDistinct
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import logging.Logger
import kotlin.Pair as Pair2
import tortafen.TopicContentItem
import app.flavor.FlavorConfig
import articlemapping.ArticleMapper
import articlemapping.ArticleMapper.Params as ItemContext

public class ArticleSaver(
    private val articleHelper: ArticleHelper,
    private val contentTypeHelper: ContentStore,
    private val photoGalleryContentTypeHelper: PhotoGalleryDao,
    private val galleryImageContentTypeHelper: GalleryImageStore,
    private val mapper: ArticleMapper,
    private val contentJobManager: ContentJobManager,
    private val articleContentCache: ArticleCache,
    private val flavorConfig: FlavorConfig,
) {
    /**
     * isContentChanged returns true when the stored checksum equals the response checksum, so
     * matching articles only have their topic order updated, while any other article is fully
     * rebuilt.
     */
    private fun storeArticle2(articleInput: ArticleInput): Completable {
        val articleId = articleInput.articleResponseDto.data.id.toString()

        return if (isContentChanged(articleInput, articleId)) {

            removeArticleFromTopicAsync(articleId, articleInput)
        } else {

            buildAndStoreNewArticle(articleId, articleInput)
        }
    }

    private fun saveContent(
        articleInput: ArticleInput,
        articleKey: String,
        articleCompositeId: CompositeId,
        contentDto: ArticleContentDto?,
    ) {
        // Articles without lead media write no content row.
        if (contentDto == null) return
        val itemContext = ItemContext(articleInput.topicKey, articleKey, articleCompositeId.rawId.toString(),
            -1)
        val content: TopicContentItem
        // An unrecognized subtype throws inside storeArticleWithFlags' Completable.fromAction, so
        // it surfaces as a stream error that storeArticleSafely logs and swallows.
        when (contentDto) {
            is ContentImageDto -> {
                content = mapper.image(itemContext, contentDto)
            }
            is ContentVideoDto -> {
                content = mapper.video(itemContext, contentDto)
            }
            is ContentGalleryDto -> {
                content = mapper.gallery(itemContext, contentDto)
                // Galleries need three linked writes: the content row, then a gallery row tied to
                // the returned composite id, then its images tied to the gallery id.
                val contentCompositeId = contentTypeHelper.insertContent(articleInput.db, content)

                val contentId =
                    photoGalleryContentTypeHelper.insert(articleInput.db, contentDto, contentCompositeId,
                        -1)
                galleryImageContentTypeHelper.insertImages(contentDto.included, contentId)

                // Returns early because the gallery's content row is already inserted; falling
                // through would insert it a second time.
                return
            }
            is ContentPodcastDto -> {
                content = mapper.podcast(itemContext, contentDto)
            }
            else -> throw IllegalArgumentException("unknown type of ContentDto: $contentDto")
        }

        contentTypeHelper.insertContent(articleInput.db, content)
    }

    private fun removeArticleFromTopicAsync(
        articleId: String,
        articleInput: ArticleInput,
    ): Completable {
        // Runs when the checksum matched, so no article or media rows are written, only the
        // article's position in the topic.
        return Completable.fromAction {
            // only link the articles to the topic.
            articleHelper.updateArticleOrder(
                articleInput.db,
                articleId,
                articleInput.topicKey,
                articleInput.index,
            )

            // Removes this article's flag from the topic's list inside the shared map; that map is
            // changed in place, so other inputs built from the same map no longer see the flag.
            val flags = articleInput.flagsList[articleInput.topicKey] as MutableList<ArticleFlags>?
            removeFlags(flags, articleId, articleInput.topicKey)
        }
    }

    /**
     * Returns false, after logging, at the first failed check in this order: a non-positive id or
     * empty type, a type rejected by isArticleType, a podcast while podcasts are disabled, then an
     * empty date.
     */
    private fun validateArticle(articleInput: ArticleInput): Boolean {
        val topicKey: String = articleInput.topicKey
        val requestUrl = articleInput.articleRequestUrl
        val (data, included) = articleInput.articleResponseDto

        if (data.id <= 0 || TextUtils.isEmpty(data.type)) {
            // included may be null and then counts as zero in the report.
            val includedCount = included?.size ?: 0
            Logger.sink.report(
                ArticleContentsException(
                    topicKey,
                    requestUrl,
                    data.id,
                    data.type,
                    includedCount,
                ),
            )
            return false
        }

        val articleType = data.type

        if (!isArticleType(articleType)) {
            Logger.sink.report(
                ArticleContentException(
                    topicKey,
                    requestUrl,
                    data.id,
                    articleType,
                ),
            )
            return false
        }

        // Podcasts pass isArticleType, so they are dropped here when the flavor disables them;
        // this is logged as info rather than reported as an error.
        if (!isPodcastEnabled() && articleType == "podcast") {
            Logger.sink.info("Podcasts disabled, ignoring article: %s", data.id)
            return false
        }

        // Dates are checked in the listed order, so only the first empty field is named in the
        // report.
        for ((field, date) in arrayOf(
            "lastModifiedDate" to data.attributes.lastModifiedDate,
            "publishedDate" to data.attributes.publishedDate,
            "createdDate" to data.attributes.createdDate,
        )) {
            if (TextUtils.isEmpty(date)) {
                Logger.sink.report(
                    MissingArticleFieldException(
                        topicKey,
                        requestUrl,
                        data.id,
                        field,
                    ),
                )
                return false
            }
        }
        return true
    }

    /**
     * A count above 1 for either flag is reported as an inconsistency, but nothing is changed and
     * storing continues with the flags as found.
     */
    private fun checkFlagConsistency(allFlags: List<ArticleFlags>) {
        val readCount = countDistinct(allFlags) { it.isRead }
        val bookmarkedCount = countDistinct(allFlags) { it.isBookmarked }
        if (readCount > 1 || bookmarkedCount > 1) {
            Logger.sink.report(IllegalStateException("Inconsistent flags: $allFlags"))
        }
    }

    /**
     * Searches every topic's list, not just the current one, so read and bookmark state carries
     * over from other topics. With no match, a fresh unread, unbookmarked flag for the current
     * topic is built. Otherwise the first match wins, even when the matches disagree.
     */
    private fun resolveFlags(
        articleId: String,
        articleInput: ArticleInput,
    ): ArticleFlags {
        val allFlags = findFlagsForArticle(articleId, articleInput.flagsList)
        checkFlagConsistency(allFlags)
        return if (allFlags.isEmpty()) {
            ArticleFlags(
                null,
                articleInput.topicKey,
                articleId,
                isRead = false,
                isBookmarked = false,
            )
        } else {
            allFlags[0]
        }
    }

    private fun isContentChanged(
        articleInput: ArticleInput,
        articleId: String,
    ): Boolean {
        // Hash pairs are keyed by article id, and only the second element is compared with the
        // response checksum.
        val contentChecksum = articleInput.contentHashes[articleId]
        // A missing pair or an empty second element compares as an empty string; inputs from
        // ArticleInput.create carry no hashes, so they always take this branch.
        val checksumValue = if (contentChecksum != null && !TextUtils.isEmpty(contentChecksum.second)) {
            contentChecksum.second
        } else ""

        return checksumValue == articleInput.articleResponseDto.data.attributes.checksum
    }

    private fun isPodcastEnabled(): Boolean {
        return flavorConfig.isPodcastsEnabled()
    }

    private fun logStoreError(
        articleInput: ArticleInput,
        throwable: Throwable,
    ) {
        // Logs the topic key, position and article id so the failing entry can be located.
        Logger.sink.error(
            throwable,
            "[%s][%s]: ArticleId=%s",
            articleInput.topicKey,
            articleInput.index,
            articleInput.articleResponseDto.data.id.toString(),
        )
    }

    private fun findFlagsForArticle(
        articleId: String,
        flagsList: Map<String, List<ArticleFlags>>,
    ): List<ArticleFlags> {
        // Flattens every topic's list and keeps the entries for this id; blockingGet returns the
        // list on the calling thread, and an empty map yields an empty list.
        return Observable.fromIterable(flagsList.values)
            .flatMap { Observable.fromIterable(it) }
            .filter { articleId == it.articleId }
            .toList()
            .blockingGet()
    }

    // mutates flagsList
    private fun removeFlags(flagsList: MutableList<ArticleFlags>?, articleId: String, topicKey: String) {
        // A null list, meaning the topic has no entry in the map, leaves everything unchanged.
        flagsList?.let {
            val iterator = it.iterator()
            while (iterator.hasNext()) {
                val flag = iterator.next()
                val flagsTopicKey: String = flag.topicKey
                if (flag.articleId == articleId && flagsTopicKey == topicKey) {
                    iterator.remove()
                    // Stops at the first match, so a second flag for the same article and topic
                    // would remain.
                    break
                }
            }
        }
    }

    private fun storeArticleSafely(articleInput: ArticleInput): Completable {
        // Errors from either storage path are logged and then replaced by completion, so one bad
        // article does not fail the caller's stream.
        return storeArticle2(articleInput)
            .doOnError { throwable -> logStoreError(articleInput, throwable) }
            .onErrorComplete()
    }

    private fun buildAndStoreNewArticle(
        articleId: String,
        articleInput: ArticleInput,
    ): Completable {
        // fromCallable defers flag resolution until subscription, so it reads the flag map as it
        // is at that moment, after any earlier removals.
        return Single.fromCallable<ArticleFlags> { resolveFlags(articleId, articleInput) }
            .flatMapCompletable { flags -> storeArticleWithFlags(articleInput, flags) }
    }

    private fun storeArticleWithFlags(
        articleInput: ArticleInput,
        flags: ArticleFlags,
    ): Completable {
        return Completable.fromAction {
            val articleDto = articleInput.articleResponseDto.data
            // The returned composite id keys the lead media, the cached copy and the worker
            // request below.
            val articleCompositeId = articleHelper.insertArticle(
                articleInput.db,
                articleDto,
                articleInput.topicKey,
                articleInput.index,
                flags.isRead,
                flags.isBookmarked,
            )
            val contentDto = articleDto.attributes.leadMedia
            // flags.articleId equals articleId here, because resolveFlags either filters on that
            // id or builds the flag from it.
            saveContent(articleInput, flags.articleId, articleCompositeId, contentDto)
            articleContentCache.storeArticle(
                articleInput.db,
                articleInput.articleResponseDto,
                articleCompositeId.prefixedId,
            )

            // Enqueued only after the inserts above succeed, since an exception from any of them
            // ends the action before this call.
            contentJobManager.enqueue(
                ArticleContentWorker.createRequest(
                    articleInput.topicKey,
                    flags.articleId,
                    articleCompositeId,
                    true,
                ),
            )
        }
    }

    public fun store(input: ArticleInput): Completable {
        // Int.MIN_VALUE is only a trigger item and its value is never read; a rejected article is
        // filtered out, so the Completable completes without any write.
        return Observable.just(Int.MIN_VALUE)
            .filter { validateArticle(input) }
            .flatMapCompletable { storeArticleSafely(input) }
    }

    /**
     * Bundles everything one article write needs; db, flagsList and contentHashes come from the
     * caller and can be shared by several inputs of the same topic.
     */
    public class ArticleInput(
        public val db: SQLiteDatabase,
        public val topicKey: String,
        public val index: Int,
        public val articleResponseDto: ArticleResponseDto,
        public val flagsList: Map<String, List<ArticleFlags>>,
        public val contentHashes: Map<String, Pair2<Int, String>>,
        public val articleRequestUrl: String?,
    ) {
        public companion object {

            /**
             * Used for articles in a topic response: the position comes from the entry, the maps
             * come from the topic input, and error reports carry no request URL.
             */
            public fun createFromResponse(
                input: TopicStore.TopicInput,
                response: TopicStore.ArticleEntry,
            ): ArticleInput = ArticleInput(
                input.db,
                input.topicKey,
                response.index,
                response.articleResponseDto,
                input.flagsList,
                input.contentHashes,
                articleRequestUrl = null,
            )

            /**
             * Used for a single fetched article: the position is 0 and there are no content
             * hashes, so storeArticle2 compares the response checksum against an empty value.
             */
            public fun create(
                db: SQLiteDatabase,
                topicKey: String,
                articleResponseDto: ArticleResponseDto,
                flags: Map<String, List<ArticleFlags>>,
                articleRequestUrl: String,
            ): ArticleInput = ArticleInput(
                db,
                topicKey,
                0,
                articleResponseDto,
                flags,
                emptyMap(),
                articleRequestUrl,
            )
        }
    }

    public companion object {
        /**
         * Case-insensitive match against the five accepted types; validateArticle rejects every
         * other type.
         */
        public fun isArticleType(contentType: String): Boolean = contentType.equals("news", ignoreCase = true) ||
            contentType.equals("opinion", ignoreCase = true) ||
            contentType.equals("live-event", ignoreCase = true) ||
            contentType.equals("live-event-clone", ignoreCase = true) ||
            contentType.equals("podcast", ignoreCase = true)
    }
}
