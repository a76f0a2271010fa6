/*
 * Serializes article responses to JSON, writes and reads that JSON through ArticleProcessingCache
 * keyed by article table id, and answers presence and staleness questions from the same table;
 * store and load pass their start time to the log sink.
 */
package app.article.cache

import android.database.sqlite.SQLiteDatabase
import app.article.LogSink
import app.cache.ArticleProcessingCache
import com.jaltevio.news.remote.RemoteService
import com.jaltevio.news.remote.model.ArticleResponseDto
import java.io.IOException

/**
 * Keeps article responses as JSON in the database and logs how long
 * storing and reading them takes.
 */
internal class ArticleCacheImpl(private val metricsPrinter: LogSink) : ArticleCache {

    /**
     * Created once per instance and used for both writing and reading, so stored and loaded JSON
     * follow the same mapping.
     */
    private val articleAdapter =
        RemoteService.moshi.adapter(ArticleResponseDto::class.java)

    override fun hasArticle(db: SQLiteDatabase, articleId: String): Boolean {
        // Deletes the rows for the id and returns true only when at least one row was removed, so
        // a true result also clears that entry.
        return ArticleProcessingCache
            .deleteByArticleTableId(db, articleId) > 0
    }

    override fun isStale(db: SQLiteDatabase, articleId: String): Boolean {
        return ArticleProcessingCache.hasEntry(db, articleId)
    }

    override fun storeArticle(
        db: SQLiteDatabase,
        articleResponseDto: ArticleResponseDto,
        articleTableId: String?
    ) {
        // Taken before serialization so the logged time covers both encoding and the insert.
        val timeMillis = System.currentTimeMillis()
        val json = articleAdapter.toJson(articleResponseDto)
        ArticleProcessingCache.insert(db, articleTableId, json)
        metricsPrinter.log(timeMillis, "stored content for: $articleTableId")
    }

    @Throws(IOException::class)
    override fun loadArticle(db: SQLiteDatabase, articleTableId: String): ArticleResponseDto? {
        val timeMillis = System.currentTimeMillis()
        val blob = ArticleProcessingCache.getContentJsonKey(db, articleTableId)
        // Null or empty stored JSON becomes an EmptyContentException, so callers see missing
        // content as an IOException.
        if (blob.isNullOrEmpty()) {
            throw EmptyContentException("Empty content for article $articleTableId")
        }
        // fromJson can still yield null, which is passed on as the nullable result.
        val obj = articleAdapter.fromJson(blob)
        metricsPrinter.log(timeMillis, "read content for: $articleTableId")
        return obj
    }
}
