/*
 * Stores authors in a SQLite table with one row per author id, reading rows into Author objects
 * and writing them back, with the follow flag converted through TextUtils2.toInt and isOne. Short
 * methods fetch the helper's writable database and delegate to variants that take a database, so a
 * caller already holding one can pass it in. Each query path hands its cursor to
 * TextUtils2.closeCursor after copying the values out. Ids that are empty, null or the text "null"
 * are treated as invalid: upsertAuthor skips them, and deleteInvalidAuthors and
 * countInvalidAuthors match them.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import app.cache2.MirrorDatabaseHelper as AppDatabaseHelper
import app.common.TextUtils2

import com.jaltevio.domain.model.Author

class AuthorCache(private val databaseHelper: AppDatabaseHelper) {

    /**
     * Reads rows in order from the first until it is past the last, and closes the cursor on both
     * the empty path and the filled path.
     */
    private fun cursorToAuthors(cursor: Cursor): List<Author> {
        if (cursor.count == 0) {
            TextUtils2.closeCursor(cursor)
            return listOf()
        }
        cursor.moveToFirst()
        val result = mutableListOf<Author>()
        while (!cursor.isAfterLast) {
            result.add(readAuthor(cursor))
            cursor.moveToNext()
        }
        TextUtils2.closeCursor(cursor)
        return result
    }

    private fun cursorToAuthor(cursor: Cursor): Author? {
        if (cursor.count == 0) {
            TextUtils2.closeCursor(cursor)
            return null
        }
        cursor.moveToFirst()
        val author = readAuthor(cursor)
        TextUtils2.closeCursor(cursor)
        return author
    }

    /**
     * Columns are looked up by name, so the cursor must include all six author columns, as the
     * SELECT * and full-table queries do; note that Author takes the id before the name.
     */
    private fun readAuthor(cursor: Cursor): Author {
        val name = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_USERNAME))
        val authorId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_ID))
        val bio = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_BIO))
        val jobTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_JOB_TITLE))
        val imageUrl = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_IMAGE_URL))
        val authorFollowed = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_FOLLOWED))
        return Author(authorId, name, imageUrl, jobTitle, bio, TextUtils2.isOne(authorFollowed))
    }

    private val writableDb: SQLiteDatabase get() = databaseHelper.writableDatabase

    val allAuthors: List<Author>
        get() {
            val cursor = writableDb.query(TABLE_AUTHOR, null, null, null, null, null, null)
            return cursorToAuthors(cursor)
        }

    fun upsertAuthorDefault(author: Author): Long {
        return upsertAuthor(writableDb, author)
    }

    /**
     * Upsert by author id: an existing row's _id is reused so that replace overwrites that row in
     * place. Returns the row id from replace, or -1 when the id is empty or the text "null".
     */
    fun upsertAuthor(db: SQLiteDatabase, author: Author): Long {
        val rawAuthorId = author.id
        if (!TextUtils.isEmpty(rawAuthorId) && !"null".equals(rawAuthorId, ignoreCase = true)) {
            val rowId = findRowId(db, rawAuthorId!!)
            val values = ContentValues(8)

            // When no row is found, _id is left out and SQLite assigns a new one; the UNIQUE ON
            // CONFLICT REPLACE constraint also keeps one row per author id.
            if (rowId > 0) {
                values.put("_id", rowId)
            }
            values.put(COLUMN_AUTHOR_USERNAME, author.name)
            values.put(COLUMN_AUTHOR_ID, rawAuthorId)
            values.put(COLUMN_AUTHOR_BIO, author.bio)
            values.put(COLUMN_AUTHOR_JOB_TITLE, author.jobTitle)
            values.put(COLUMN_AUTHOR_IMAGE_URL, author.imageUrl)
            values.put(COLUMN_AUTHOR_FOLLOWED, TextUtils2.toInt(author.following))

            return db.replace(TABLE_AUTHOR, null, values)
        }
        return -1
    }

    fun getAuthor(authorId: String): Author? {
        return findAuthor(writableDb, authorId)
    }

    fun isFollowedById(authorId: String): Boolean {
        return isFollowed(writableDb, authorId)
    }

    fun setFollowed(authorId: String, follow: Boolean): Boolean {
        return updateFollowed(writableDb, authorId, follow)
    }

    /**
     * Changes only the follow flag and returns true when at least one row matched the id, so an
     * unknown author gives false and no row is created.
     */
    fun updateFollowed(
        db: SQLiteDatabase,
        authorId: String,
        follow: Boolean
    ): Boolean {
        if (TextUtils.isEmpty(authorId)) {
            return false
        }
        val values = ContentValues(1)
        values.put(COLUMN_AUTHOR_FOLLOWED, TextUtils2.toInt(follow))

        val rowsAffected = db.update(
            TABLE_AUTHOR,
            values,
            "$COLUMN_AUTHOR_ID=?",
            arrayOf(authorId)
        )
        return rowsAffected != 0
    }

    /**
     * Matches rows whose flag equals the string form of TextUtils2.toInt(false); SQLite converts
     * that text to match the INTEGER column before comparing.
     */
    fun deleteUnfollowedAuthors(db: SQLiteDatabase): Int {
        return db.delete(
            TABLE_AUTHOR,
            "$COLUMN_AUTHOR_FOLLOWED =? ",
            arrayOf(TextUtils2.toInt(false).toString())
        )
    }

    /**
     * Removes rows whose id is the text "null", empty or SQL NULL; NULL needs its own IS NULL test
     * because = never matches it.
     */
    fun deleteInvalidAuthors(db: SQLiteDatabase): Int {
        return db.delete(
            TABLE_AUTHOR,
            "$COLUMN_AUTHOR_ID =?  OR $COLUMN_AUTHOR_ID =?  OR $COLUMN_AUTHOR_ID IS NULL",
            arrayOf("null", "")
        )
    }

    fun countUnfollowedAuthors(): Long {
        return DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            TABLE_AUTHOR,
            "$COLUMN_AUTHOR_FOLLOWED =? ",
            arrayOf(TextUtils2.toInt(false).toString())
        )
    }

    fun isFollowed(db: SQLiteDatabase, authorId: String): Boolean {
        if (TextUtils.isEmpty(authorId)) {
            return false
        }
        val cursor = db.rawQuery(
            " SELECT  *  FROM $TABLE_AUTHOR WHERE $COLUMN_AUTHOR_ID =? ",
            arrayOf(authorId)
        )
        if (cursor == null || cursor.count == 0) {
            TextUtils2.closeCursor(cursor)
            return false
        }
        cursor.moveToFirst()
        val result = TextUtils2.isOne(
            cursor.getInt(
                cursor.getColumnIndexOrThrow(COLUMN_AUTHOR_FOLLOWED)
            )
        )
        TextUtils2.closeCursor(cursor)
        return result
    }

    fun findAuthor(db: SQLiteDatabase, authorId: String): Author? {
        if (TextUtils.isEmpty(authorId)) {
            return null
        }
        val cursor = db.rawQuery(
            " SELECT  *  FROM $TABLE_AUTHOR WHERE $COLUMN_AUTHOR_ID =? ",
            arrayOf(authorId)
        )
        return cursorToAuthor(cursor)
    }

    /**
     * Returns the _id of the row for this author id, or -1 when the id is empty or absent;
     * upsertAuthor only uses the value when it is above 0.
     */
    private fun findRowId(db: SQLiteDatabase, authorId: String): Long {
        if (TextUtils.isEmpty(authorId)) {
            return -1
        }
        val cursor = db.query(
            TABLE_AUTHOR,
            arrayOf("_id"),
            "$COLUMN_AUTHOR_ID =? ",
            arrayOf(authorId),
            null,
            null,
            null
        )
        if (cursor.count == 0) {
            TextUtils2.closeCursor(cursor)
            return -1
        }
        cursor.moveToFirst()
        val rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        TextUtils2.closeCursor(cursor)
        return rowId
    }

    fun countInvalidAuthors(): Long {
        return DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            TABLE_AUTHOR,
            "$COLUMN_AUTHOR_ID =?  OR $COLUMN_AUTHOR_ID =?  OR $COLUMN_AUTHOR_ID IS NULL",
            arrayOf("null", "")
        )
    }

    fun countAuthors(): Long {
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE_AUTHOR)
    }

    companion object {
        const val TABLE_AUTHOR = "author_table"

        const val COLUMN_AUTHOR_USERNAME = "author_name"
        const val COLUMN_AUTHOR_ID = "author_id"
        const val COLUMN_AUTHOR_BIO = "author_bio"
        const val COLUMN_AUTHOR_JOB_TITLE = "author_job_title"
        const val COLUMN_AUTHOR_IMAGE_URL = "author_image_url"
        const val COLUMN_AUTHOR_FOLLOWED = "author_followed"

        /**
         * ON CONFLICT REPLACE makes an insert with an existing author id delete the old row first,
         * so at most one row exists per id.
         */
        fun createTable(db: SQLiteDatabase) {
            val sql = "CREATE TABLE $TABLE_AUTHOR(_id INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                    "$COLUMN_AUTHOR_ID TEXT , " +
                    "$COLUMN_AUTHOR_USERNAME TEXT , " +
                    "$COLUMN_AUTHOR_IMAGE_URL TEXT , " +
                    "$COLUMN_AUTHOR_JOB_TITLE TEXT , " +
                    "$COLUMN_AUTHOR_BIO TEXT , " +
                    "$COLUMN_AUTHOR_FOLLOWED INTEGER ,  " +
                    "UNIQUE ($COLUMN_AUTHOR_ID) ON CONFLICT REPLACE )"
            db.execSQL(sql)
        }

        /**
         * Versions below 28 get a fresh table and lose stored authors, versions 28 to 31 only gain
         * the job title column, and 32 and up are left alone; for example, oldVersion 30 runs only
         * the ALTER.
         */
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE_AUTHOR")
                createTable(db)
            } else if (oldVersion < 32) {
                db.execSQL(" ALTER TABLE $TABLE_AUTHOR ADD COLUMN $COLUMN_AUTHOR_JOB_TITLE TEXT ")
            }
        }
    }
}
