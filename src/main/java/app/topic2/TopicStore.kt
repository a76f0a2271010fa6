/*
 * Writes one fetched topic response into the local SQLite database inside a single transaction.
 * saveTopic first gathers the topic's flags, content hashes and expected item count into a
 * TopicInput. processTopicInput then runs four steps in a fixed order: it stores the included
 * articles through ArticleSaver, saves the topic's eTag, passes the topic's flags to
 * markArticlesDirty, and finally gives dirty rows positions so the topic reaches its expected
 * count. An error in any step stops the later steps, rolls back the transaction and is logged with
 * the topic key and response.
 */
package app.topic2

import android.database.sqlite.SQLiteDatabase
import androidx.annotation.VisibleForTesting
import app.articles.ArticleStore as ArticleHelper
import app.cache.ArticleFlags
import app.cache.TopicDao
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import kotlin.Pair as Pair2
import app.core.Logger
import app.cache2.MirrorDatabaseHelper
import io.reactivex.Completable
import io.reactivex.Observable
import logging.Logger as ErrorLogger
import app.article.sync.ArticleSaver

class TopicStore(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleHelper: ArticleHelper,
    private val tacoHelper: TopicDao,
    private val articleProcessor: ArticleSaver,
    private val crashlyticsLogger: Logger,
) {
    /**
     * Pairs an included article with its position among the non-ignored items, counted from 0.
     */
    class ArticleEntry(
        val articleResponseDto: ArticleResponseDto,
        val index: Int
    )

    /**
     * One snapshot shared by all four steps; saveTopic builds it once, before the transaction
     * begins.
     */
    class TopicInput(
        val db: SQLiteDatabase,
        val topicKey: String,
        val flagsList: Map<String, List<ArticleFlags>>,
        val contentHashes: Map<String, Pair2<Int, String>>,
        val topicResponseDto: TopicResponseDto,
        val eTag: String?,
        val topicArticlesCount: Int
    )

    private fun persistIncludedArticles(metadataInput: TopicInput): Completable =
        metadataInput
            .also {
                // This check only logs. An empty included list still continues and completes
                // without storing anything.
                checkIncludedNotEmpty(it)
            }
            .topicResponseDto
            .includedSafe
            .let {
                Observable.fromIterable(it)
                    .filter { it !== ArticleResponseDto.IGNORED }
                    .zipWith(Observable.range(0, Int.MAX_VALUE)) { item, index ->
                        ArticleEntry(
                            articleResponseDto = item,
                            index = index
                        )
                    }
                    .map {
                        ArticleSaver.ArticleInput.createFromResponse(metadataInput, it)
                    }
                    .flatMapCompletable {
                        articleProcessor.store(it)
                    }
            }

    private fun saveMetadata(input: TopicInput): Completable =
        Completable.fromAction {
            // The eTag may be null and is passed through as is.
            tacoHelper.updateEtag(
                input.db,
                input.topicKey,
                input.eTag
            )
        }

    private fun storeArticles(input: TopicInput): Completable =
        Completable.fromAction {
            articleHelper.markArticlesDirty(
                input.db,
                input.flagsList[input.topicKey]
            )
        }

    /**
     * Loads up to topicArticlesCount articles for the topic. If fewer come back, it fetches that
     * many missing dirty row ids, excluding the ids already loaded, and marks each one clean at
     * the next free position. Example: count 10 and 7 loaded gives delta 3, so up to three rows
     * get positions 7, 8 and 9.
     */
    private fun fillArticleGaps(input: TopicInput): Completable =
        Completable.fromAction {
            val articleList = articleHelper
                .loadTopicArticles(
                    input.db,
                    input.topicKey,
                    input.topicArticlesCount
                )

            // Starting at the loaded size makes the new positions follow the existing ones.
            var index = articleList.size

            // A zero or negative delta means the topic already has enough articles, and nothing is
            // changed.
            val delta = input.topicArticlesCount - index

            // Fewer articles than expected: index further ones after the existing entries
            if (delta > 0) {
                val missingSlots = delta
                val missingArticleIds = articleHelper.getDirtyArticleRowIds(
                    input.db,
                    input.topicKey,
                    missingSlots,
                    extractArticleIds(articleList)
                )

                for (articleId in missingArticleIds) {
                    articleHelper.markArticleClean(input.db, articleId, index++)
                }
            }
        }

    /**
     * Runs on the caller's thread when saveTopic is called, not when the returned Completable is
     * subscribed.
     */
    private fun createTopicInput(topicKey: String, db: SQLiteDatabase, topicResponse: TopicResponseDto, eTag: String?): TopicInput {

        val flags = articleHelper.getArticleFlagsByTopic()
        val contentHashes = articleHelper.getContentHashes(topicKey)

        val topicArticlesCount = tacoHelper.getItemsCount(topicKey)

        return TopicInput(
            db = db,
            topicKey = topicKey,
            flagsList = flags,
            contentHashes = contentHashes,
            topicResponseDto = topicResponse,
            eTag = eTag,
            topicArticlesCount = topicArticlesCount
        )
    }

    private fun logTopicError(topicKey: String, topicResponse: TopicResponseDto, error: Throwable) {
        // The key and the response text are logged first, so they are recorded next to the
        // throwable.
        crashlyticsLogger.log("Error processing topic, topicKey: $topicKey")
        crashlyticsLogger.log("Error processing topic, topicResponse: $topicResponse")
        ErrorLogger.logError(error)
    }

    private fun checkIncludedNotEmpty(input: TopicInput) {
        if (input.topicResponseDto.includedSafe.isEmpty()) {
            logTopicError(
                input.topicKey,
                input.topicResponseDto,
                IllegalArgumentException("Topic included is null or empty: ${input.topicKey}")
            )
        }
    }

    /**
     * The source is a plain iterable, so blockingGet returns at once with the ids in list order.
     */
    private fun extractArticleIds(articleUis: List<ArticleUi>): List<String> =
        Observable.fromIterable(articleUis).map { it.articleId }.toList().blockingGet()

    @VisibleForTesting
    fun processTopicInput(input: TopicInput): Completable =
        Completable.concatArray(
            persistIncludedArticles(input),
            saveMetadata(input),
            storeArticles(input),
            fillArticleGaps(input)
        )

    // Runs the whole update in one transaction, marked successful only on completion. The
    // transaction is ended on the thread that began it, also when the stream is disposed midway.
    fun saveTopic(topicKey: String, topicResponseDto: TopicResponseDto, eTag: String?): Completable =
        mirrorDatabaseHelper.getWritableDatabase().let { db ->
            val input = createTopicInput(topicKey, db, topicResponseDto, eTag)
            Completable.fromAction {
                db.beginTransaction()
                try {
                    // Completable.blockingGet returns the error instead of throwing it. Rethrowing
                    // it skips setTransactionSuccessful, so endTransaction rolls the changes back,
                    // and the error then reaches doOnError.
                    processTopicInput(input).blockingGet()?.let { throw it }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
                .doOnError { error -> logTopicError(topicKey, topicResponseDto, error) }
        }

}
