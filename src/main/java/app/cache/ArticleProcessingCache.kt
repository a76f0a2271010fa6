/*
 * Keeps a SQLite table that maps article table ids to content JSON keys, through helpers that each
 * take the database from the caller. createTable must have run before the other methods are used,
 * and recreateTable drops and rebuilds the table, losing all rows. Lookups share
 * queryByArticleTableId, which returns at most one distinct key for an id. insert adds a row
 * without checking for an existing one, so the same id can appear more than once.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import app.common.TextUtils2

object ArticleProcessingCache {

    private const val TABLE_NAME = "article_processing_cache_v2"
    private const val COLUMN_ARTICLE_TABLE_ID = "article_table_id"
    private const val COLUMN_CONTENT_JSON_KEY = "content_json_key"

    @JvmStatic
    fun createTable(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_NAME (_id INTEGER  PRIMARY KEY AUTOINCREMENT , $COLUMN_ARTICLE_TABLE_ID TEXT , $COLUMN_CONTENT_JSON_KEY TEXT  )"
        )
    }

    @JvmStatic
    fun recreateTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        createTable(db)
    }

    private fun queryByArticleTableId(
        db: SQLiteDatabase,
        articleTableId: String
    ): Cursor? {
        // Distinct query with limit "1": when several rows share the id only one key comes back,
        // and with no ORDER BY which one is not fixed.
        return db.query(
            true,
            TABLE_NAME,
            arrayOf(COLUMN_CONTENT_JSON_KEY),
            "$COLUMN_ARTICLE_TABLE_ID =? ",
            arrayOf(articleTableId),
            null,
            null,
            null,
            "1"
        )
    }

    fun hasEntry(db: SQLiteDatabase, articleTableId: String): Boolean {
        val cursor = queryByArticleTableId(db, articleTableId)
        try {
            // `?:` binds tighter than `>`, so this reads as (count ?: -1) > 0, and a null cursor
            // gives -1 and thus false.
            return cursor?.count ?: -1 > 0
        } finally {
            TextUtils2.closeCursor(cursor)
        }
    }

    fun insert(db: SQLiteDatabase, articleTableId: String?, contentJsonKey: String?) {
        val values = ContentValues(2)

        values.put(COLUMN_ARTICLE_TABLE_ID, articleTableId)
        values.put(COLUMN_CONTENT_JSON_KEY, contentJsonKey)

        db.insert(TABLE_NAME, null, values)
    }

    fun getContentJsonKey(
        db: SQLiteDatabase,
        articleTableId: String
    ): String? {
        return queryByArticleTableId(db, articleTableId)?.use {
            if (it.moveToFirst()) {
                it.getString(
                    it.getColumnIndexOrThrow(COLUMN_CONTENT_JSON_KEY)
                )
            } else {
                null
            }
        }
    }

    fun deleteByArticleTableId(db: SQLiteDatabase, articleTableId: String): Int {
        return db.delete(
            TABLE_NAME, "$COLUMN_ARTICLE_TABLE_ID =? ",
            arrayOf(articleTableId)
        )
    }

    @JvmStatic
    fun deleteAll(db: SQLiteDatabase): Int {
        // The "1" where clause matches every row, so delete removes the whole table and returns
        // how many rows it removed.
        return db.delete(TABLE_NAME, "1", null)
    }

    fun countEntries(db: SQLiteDatabase?): Long {
        return DatabaseUtils.queryNumEntries(db, TABLE_NAME)
    }
}
