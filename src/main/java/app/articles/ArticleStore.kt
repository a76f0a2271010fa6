/*
 * Declares the operations on the stored articles and, in its companion, the SQL schema of their
 * table. Besides the article's fields, each row carries read, bookmarked and dirty flags.
 * createTable builds the table and its index from one column map. upgrade reuses that same map to
 * add whatever columns an existing table lacks, so adding an entry to the map covers both new and
 * upgraded databases.
 */
package app.articles

import android.database.sqlite.SQLiteDatabase
import app.cache.ArticleFlags
import app.cache.CompositeId
import app.cache.TableMigrator
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleMetadataDto

/**
 * The articles of every topic, one row per article and topic in article_content_type.
 * SqliteArticleStore is the implementation; the companion owns the table's schema.
 */
interface ArticleStore {
    fun getArticleFlagsByTopic(): Map<String, List<ArticleFlags>>
    fun findArticle(articleId: String, articleOwnerUrl: String): ArticleUi?
    fun getArticle(articleId: String): ArticleUi?
    fun setArticleRead(articleId: String, state: Boolean)
    fun getPodcasts(): List<ArticleUi>
    fun countArticles(): Long
    fun deletePodcasts(): Int
    fun insertArticle(database: SQLiteDatabase, articleDto: ArticleMetadataDto, topicKey: String, order: Int, isRead: Boolean, isBookmarked: Boolean): CompositeId
    fun getContentHashes(topicKey: String): Map<String, Pair<Int, String>>
    fun markArticleClean(database: SQLiteDatabase, tableId: String, order: Int)
    fun markArticleDirty(tableId: String, topicKey: String)
    fun getDirtyArticleRowIds(database: SQLiteDatabase, topicKey: String, limit: Int, excludedArticleIds: List<String>): List<String>
    fun getArticlesByIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>>
    fun loadTopicArticles(database: SQLiteDatabase, topicKey: String, limit: Int): List<ArticleUi>
    fun setArticlesBookmarked(articlesIds: List<String>, isBookmarked: Boolean)
    fun deleteDirtyArticles(database: SQLiteDatabase, excludedTopic: String?): Int
    fun countTopicArticles(topicKey: String): Long
    fun countDirtyArticles(): Long
    fun updateArticleOrder(db: SQLiteDatabase, articleId: String, topicKey: String, orderInTaco: Int)
    fun getTopicArticles(topicKey: String, limit: Int): List<ArticleUi>
    fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int
    fun markArticlesDirty(database: SQLiteDatabase, articlesData: List<ArticleFlags>?)

    /**
     * The schema sits on the interface's companion, so callers reach it as
     * ArticleStore.createTable without any implementation instance.
     */
    companion object ArticleSchema {
        // One name serves the CREATE, INDEX and ALTER statements, so the statements cannot drift
        // apart.
        private const val TABLE_NAME = "article_content_type"

        /**
         * Every column SqliteArticleStore reads or writes, with its SQL type. _id is created
         * separately as the AUTOINCREMENT key that content_type rows reference.
         */
        private val COLUMNS = linkedMapOf(
            "article_id" to "TEXT",
            "article_subcategory" to "TEXT",
            "created_date" to "TEXT",
            "published_date" to "TEXT",
            "last_modification_date" to "TEXT",
            "state" to "TEXT",
            "author" to "TEXT",
            "author_id" to "TEXT",
            "author_url" to "TEXT",
            "author_job_title" to "TEXT",
            "owner_url" to "TEXT",
            "online_content_url" to "TEXT",
            "offline_content_url" to "TEXT",
            "leadText" to "TEXT",
            "type" to "TEXT",
            "heading" to "TEXT",
            "social_headline" to "TEXT",
            "title" to "TEXT",
            "leadMediaType" to "TEXT",
            "large_image_url" to "TEXT",
            "small_image_url" to "TEXT",
            "image_template_url" to "TEXT",
            "order_in_taco" to "INTEGER",
            "content_hash" to "TEXT",
            "article_flag_type" to "TEXT",
            "comments_enabled" to "INTEGER DEFAULT 0",
            "tags" to "TEXT",
            "is_read" to "INTEGER DEFAULT 0",
            "is_bookmarked" to "INTEGER DEFAULT 0",
            "dirty" to "INTEGER DEFAULT 0",
            "article_style" to "TEXT",
            "megaphone" to "TEXT",
            "highlight" to "TEXT",
            "emoji" to "TEXT",
            "volume" to "TEXT",
            "channel" to "TEXT",
            "teaser_style" to "TEXT"
        )

        // Columns follow the map's insertion order, which linkedMapOf keeps. For example, the
        // statement begins "_id INTEGER PRIMARY KEY AUTOINCREMENT, article_id TEXT,
        // article_subcategory TEXT".
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS $TABLE_NAME(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMNS.entries.joinToString(", ") { "${it.key} ${it.value}" } + ")"
            )
            // The composite index serves filters on article_subcategory alone or together with
            // dirty. IF NOT EXISTS makes repeated calls harmless.
            db.execSQL("CREATE INDEX IF NOT EXISTS article_topic_index ON $TABLE_NAME(article_subcategory, dirty)")
        }

        /**
         * Creates the table when an older database lacks it, and adds every column the table is
         * missing, so rows kept from oldVersion stay readable. Added columns hold NULL (or their
         * default) in existing rows.
         */
        fun upgrade(db: SQLiteDatabase, oldVersion: Int) {
            // An empty column list is treated as no table. The full table and index are then
            // built, and no ALTER runs.
            val existing = TableMigrator.getColumnNames(db, TABLE_NAME)
            if (existing.isEmpty()) {
                createTable(db)
                return
            }
            // Only absent names get one ALTER each, so running upgrade again adds nothing.
            // Existing columns are never dropped or retyped. A type such as "INTEGER DEFAULT 0" is
            // passed into the ALTER as written.
            COLUMNS.filterKeys { it !in existing }.forEach { (name, type) ->
                db.execSQL("ALTER TABLE $TABLE_NAME ADD COLUMN $name $type")
            }
        }
    }
}
