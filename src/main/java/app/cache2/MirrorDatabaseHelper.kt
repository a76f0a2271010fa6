/*
 * Opens the app's SQLite database, creating every table on first install and running each store's
 * migration step in a fixed order when the schema version rises. Foreign keys are switched on both
 * at configure time and on each writable open. queryTable and query run reads through
 * SQLiteQueryBuilder against the readable database. The companion lets callers check for or delete
 * the database file by name without opening it.
 */
package app.cache2

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import app.articles.ArticleStore as ArticleHelper
import app.cache.ArticleProcessingCache
import app.cache.AuthorCache
import app.cache.ContentStore
import app.cache.GalleryImageStore
import app.cache.OnboardingStore
import app.cache.PhotoGalleryDao
import app.cache.TopicDao
import app.core.Logger
import timber.log.Timber

open class MirrorDatabaseHelper constructor(
        context: Context?,
        private val crashlyticsLogger: Logger
) : SQLiteOpenHelper(
        context,
        DATABASE_NAME,
        null,
        DATABASE_VERSION
) {

    companion object {
        /**
         * Raising this number makes the next open call onUpgrade, with the stored version as
         * oldVersion.
         */
        private const val DATABASE_VERSION = 34
        private const val DATABASE_NAME = "MirrorDatabase.db"

        fun databaseExists(context: Context) = context.getDatabasePath(DATABASE_NAME).exists()
        fun deleteDatabase(context: Context) {
            context.deleteDatabase(DATABASE_NAME)
        }
    }

    /**
     * Null arguments are left out of the built SQL, and the caller must close the returned cursor.
     */
    fun queryTable(tableName: String?, projection: Array<String>?, selection: String?,
                   selectionArgs: Array<String>?, groupBy: String?,
                   having: String?, sortOrder: String?): Cursor {
        val builder = SQLiteQueryBuilder()
        builder.tables = tableName
        return builder.query(readableDatabase, projection, selection, selectionArgs, groupBy, having, sortOrder)
    }

    /**
     * queryTable without grouping or ordering; the caller must close the returned cursor.
     */
    fun query(table: String, projection: Array<String>? = null, selection: String? = null,
              selectionArgs: Array<String>? = null): Cursor? =
        queryTable(table, projection, selection, selectionArgs, null, null, null)

    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    /**
     * Runs only when no database file exists yet; an existing file goes through onUpgrade instead.
     */
    override fun onCreate(db: SQLiteDatabase) {
        TopicDao.createTable(db)
        OnboardingStore.createTable(db)
        ArticleHelper.createTable(db)
        ContentStore.createTable(db)
        PhotoGalleryDao.createTable(db)
        GalleryImageStore.createTable(db)
        ArticleProcessingCache.createTable(db)
        AuthorCache.createTable(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    @SuppressLint("TimberArgCount")
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val startTime = System.currentTimeMillis()
        val msg = "onUpgrade: $oldVersion to $newVersion"
        Timber.d(msg)
        crashlyticsLogger.log(msg)

        // Each store is passed oldVersion, and the calls follow the same order as in onCreate.
        TopicDao.onUpgrade(db, oldVersion)

        OnboardingStore.onUpgrade(db, oldVersion)

        ArticleHelper.upgrade(db, oldVersion)

        ContentStore.onUpgrade(db, oldVersion)

        PhotoGalleryDao.onUpgrade(db, oldVersion)

        GalleryImageStore.onUpgrade(db, oldVersion)

        // Unlike the other stores, this one is not given oldVersion, so its step is the same for
        // every upgrade.
        ArticleProcessingCache.recreateTable(db)

        AuthorCache.onUpgrade(db, oldVersion)

        Timber.d("onUpgrade finished in ${System.currentTimeMillis() - startTime}ms")
    }
}
