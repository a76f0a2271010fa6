package com.jaltevio.bookmarksdb

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bookmarks.BookmarkDao
import app.bookmarks.BookmarkEntity

/**
 * The Room database bookmarks.db (built in BookmarksModule) with the one table of BookmarkEntity
 * rows. Room's generated BookmarksDatabase_Impl and BookmarkDao_Impl come from the Room annotation
 * processor.
 */
@Database(entities = [BookmarkEntity::class], version = 3, exportSchema = false)
abstract class BookmarksDatabase : RoomDatabase() {

    abstract fun bookmarksDao(): BookmarkDao

    companion object {

        /**
         * Version 3 allows one row per article and user: older duplicate rows are removed, keeping
         * the newest (highest _id) of each pair, and then the unique index is created under the
         * name Room gives it.
         */
        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "DELETE FROM bookmarks WHERE _id NOT IN " +
                            "(SELECT MAX(_id) FROM bookmarks GROUP BY article_id, user_id)"
                )
                database.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_bookmarks_article_id_user_id " +
                            "ON bookmarks (article_id, user_id)"
                )
            }
        }
    }
}
