/*
 * Declares how article responses are kept in an SQLite database: checking whether an id is present
 * or stale, storing a response under an id, and loading it back.
 */
package app.article.cache

import android.database.sqlite.SQLiteDatabase
import com.jaltevio.news.remote.model.ArticleResponseDto
import java.io.IOException

interface ArticleCache {
    fun hasArticle(db: SQLiteDatabase, articleId: String): Boolean

    fun isStale(db: SQLiteDatabase, articleId: String): Boolean

    /**
     * The id may be null when storing, while every lookup method needs a non-null id.
     */
    @Throws(IOException::class)
    fun storeArticle(db: SQLiteDatabase, article: ArticleResponseDto, articleId: String?)

    /**
     * Returns [ArticleResponseDto] for [articleTableId]
     * throws exception when there's nothing to return
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun loadArticle(db: SQLiteDatabase, articleTableId: String): ArticleResponseDto?
}
