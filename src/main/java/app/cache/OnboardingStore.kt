/*
 * Keeps one row per topic group key in the onboarding table and returns the groups not flagged as
 * deprecated. OnboardingStore is the interface; its companion holds the table's SQL, upgrade steps
 * and column names; and OnboardingStoreImpl runs the queries through MirrorDatabaseHelper. Reads
 * open the helper's readable database themselves, while clear and insertGroup take the caller's
 * database, which lets a caller clear and refill the table inside one transaction.
 */
package app.cache

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import app.article2.TopicGroupInfo
import app.cache2.MirrorDatabaseHelper
import app.common.TextUtils2
import com.jaltevio.news.remote.model.ConfigResponseDto

interface OnboardingStore {
    fun count(): Long
    fun getActiveGroups(): List<TopicGroupInfo>
    fun clear(db: SQLiteDatabase)
    fun insertGroup(db: SQLiteDatabase, groupInfo: ConfigResponseDto.GroupInfo, deprecated: Boolean): Long

    companion object OnboardingSchema {
        const val TABLE_NAME = "onboarding"
        const val COL_TOPIC_GROUP_KEY = "topic_group_key"
        const val COL_ONBOARDING_TEXT_TITLE = "onboarding_text_title"
        const val COL_ONBOARDING_TEXT_SUBTITLE = "onboarding_text_subtitle"
        const val COL_ONBOARDING_TEXT_SETTINGS = "onboarding_text_settingstitle"
        const val COL_ONBOARDING_IMAGE_URL = "onboarding_image_url"
        const val COL_MIN_ACTIVE_TOPICS = "min_active_topics"
        const val COL_MAX_ACTIVE_TOPICS = "max_active_topics"
        const val COL_DEPENDENCY_TOPIC_GROUP_KEY = "dependency_topic_group_key"
        const val COL_TOPIC_GROUP_ICON = "topic_group_icon"
        const val COL_DEPENDENCY_TOPIC_KEY = "dependency_topic_key"
        const val COL_DEPRECATED = "deprecated"
        const val COL_TOPIC_REST_URL = "topic_rest_url"

        /**
         * UNIQUE(topic_group_key) ON CONFLICT REPLACE means writing a key that already exists
         * deletes the old row and inserts the new one, which gets a new _ID.
         */
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE_NAME (" +
                        BaseColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                        COL_TOPIC_GROUP_KEY + " TEXT , " +
                        COL_ONBOARDING_TEXT_TITLE + " TEXT , " +
                        COL_ONBOARDING_TEXT_SUBTITLE + " TEXT , " +
                        COL_ONBOARDING_TEXT_SETTINGS + " TEXT , " +
                        COL_ONBOARDING_IMAGE_URL + " TEXT , " +
                        COL_MIN_ACTIVE_TOPICS + " INTEGER , " +
                        COL_MAX_ACTIVE_TOPICS + " INTEGER , " +
                        COL_DEPENDENCY_TOPIC_GROUP_KEY + " TEXT , " +
                        COL_TOPIC_GROUP_ICON + " TEXT , " +
                        COL_DEPENDENCY_TOPIC_KEY + " TEXT , " +
                        COL_DEPRECATED + " INTEGER , " +
                        COL_TOPIC_REST_URL + " TEXT , " +
                        " UNIQUE(" + COL_TOPIC_GROUP_KEY + ")" + " ON CONFLICT REPLACE" + ")"
            )
        }

        /**
         * Below 28 the table is rebuilt, losing all rows, and the method returns because
         * createTable already has the deprecated column. For oldVersion 28, the deprecated column
         * is added with the default given by SqlDefaults.defaultFalse.
         */
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
                createTable(db)
                return
            }
            if (oldVersion < 29) {
                db.execSQL(
                    (" ALTER TABLE $TABLE_NAME ADD COLUMN " + COL_DEPRECATED + " INTEGER ") + SqlDefaults.defaultFalse
                )
            }
        }
    }

    class OnboardingStoreImpl(private val databaseHelper: MirrorDatabaseHelper) : OnboardingStore {

        override fun count(): Long = DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase, TABLE_NAME
        )

        /**
         * Reads every row and keeps those whose deprecated value TextUtils2.isOne does not accept,
         * returning each one's key and settings title. When hasRows reports none, the cursor is
         * closed and an empty list is returned.
         */
        override fun getActiveGroups(): List<TopicGroupInfo> {
            val db = databaseHelper.readableDatabase
            val cursor = db.query(TABLE_NAME, null, null, null, null, null, null)

            if (!TextUtils2.hasRows(cursor)) {
                TextUtils2.closeCursor(cursor)

                return emptyList()
            }

            cursor.moveToFirst()
            val list: MutableList<TopicGroupInfo> =
                ArrayList()
            while (!cursor.isAfterLast) {
                if (!TextUtils2.isOne(cursor.getInt(cursor.getColumnIndexOrThrow(COL_DEPRECATED)))) {
                    list.add(
                        TopicGroupInfo(
                            cursor.getString(cursor.getColumnIndexOrThrow(COL_TOPIC_GROUP_KEY)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COL_ONBOARDING_TEXT_SETTINGS))
                        )
                    )
                }
                cursor.moveToNext()
            }
            TextUtils2.closeCursor(cursor)

            return list
        }

        /**
         * Deletes every group; getActiveGroups then returns an empty list until groups are
         * inserted again.
         */
        override fun clear(db: SQLiteDatabase) {
            db.delete(TABLE_NAME, null, null)
        }

        /**
         * Writes only the key, the name into the settings-title column, and the deprecated flag
         * through TextUtils2.toInt; other columns stay NULL. Re-inserting a key replaces the whole
         * row, so values set earlier in other columns are lost. Returns the new row id, or -1 on
         * error.
         */
        override fun insertGroup(db: SQLiteDatabase, groupInfo: ConfigResponseDto.GroupInfo, deprecated: Boolean): Long {
            val values = ContentValues(11)
            values.put(COL_TOPIC_GROUP_KEY, groupInfo.key)
            values.put(COL_ONBOARDING_TEXT_SETTINGS, groupInfo.name)
            values.put(COL_DEPRECATED, TextUtils2.toInt(deprecated))
            return db.replace(TABLE_NAME, null, values)
        }
    }
}
