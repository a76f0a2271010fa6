/*
 * Stores topic rows in one SQLite table named topics, unique on the pair of key and category, and
 * turns them into Topic models for callers. SqliteTopicDao runs its queries through
 * MirrorDatabaseHelper, reads each row into a TortaFen with readTopic and maps it to Topic with
 * toTopic. Writes go through upsertTopic, whose REPLACE depends on the unique (key, category)
 * constraint. The _authors and _tag categories are handled apart from groups that come from the
 * web: removeDeadGroups always keeps them, and replaceAll carries them across a full clear.
 * Selection flags are read before a rewrite and applied again afterwards, so reads must come
 * before the delete.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import android.text.TextUtils
import app.article2.ArticleKind
import app.cache2.MirrorDatabaseHelper
import app.common.TextUtils2
import app.cache.TacoFlags as SelectionState
import app.error2.NoTopicEvent
import app.error2.GetTopicCountSqliteException as QueryException
import app.error2.QueryFailedEvent
import app.error2.ZeroCountEvent
import timber.log.Timber
import urls.ArticleUrlBuilder
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.model.ConfigResponseDto
import io.reactivex.Observable
import io.reactivex.Single
import tortafen.TortaFen
import tortafen.TortaFenBuilder

/**
 * Data access contract for the topics table; the nested SqliteTopicDao is the SQLite-backed
 * implementation and the companion TopicSql holds schema, row mapping and key building.
 */
interface TopicDao {
    val topicsCount: Long
    val authorTopicsCount: Single<Long>
    val selectedTagTopics: List<TortaFen>
    fun getTopic(topicKey: String): Topic
    fun hasTopic(topicKey: String): Boolean

    val tagTopicsCount: Single<Long>
    val selectedTopics: List<Topic>
    val all: List<Topic>
    fun buildListUrl(listApiUrl: String, platform: String, pubId: String, tagId: String): String

    fun setUserSelection(tacoKey: String, selected: Boolean)
    fun deleteUnselectedInGroup(db: SQLiteDatabase, topicGroupKey: String): Int

    val nullAuthorTopicCount: Long
    val unselectedAuthors: Long
    fun deleteGarbageAuthorTopic(db: SQLiteDatabase): Int
    fun getItemsCount(topicKey: String): Int
    fun removeDeadGroups(db: SQLiteDatabase, topicGroupsFromWeb: Collection<String>)
    val selectedAuthorTopics: List<TortaFen>
    fun updateEtag(db: SQLiteDatabase, tacoKey: String, eTag: String?)

    fun insertTopic(tortaFen: TortaFen): Long

    fun getActiveTopics(topicGroupKey: String): List<Topic>

    val unselectedTags: Long
    fun updateTopStoriesCount(db: SQLiteDatabase?, count: Long)
    fun restoreDefaultSelections(db: SQLiteDatabase)
    val userSelectedTopics: List<TortaFen>
    fun replaceAll(db: SQLiteDatabase, topics: List<TortaFen>)

    /**
     * Every read uses databaseHelper.readableDatabase and every write without a db argument uses
     * writableDatabase. Methods that take a SQLiteDatabase write through the caller's handle, so
     * they can run inside the caller's transaction.
     */
    class SqliteTopicDao(private val databaseHelper: MirrorDatabaseHelper) : TopicDao {
        // Counts rows whose category equals topicGroupKey exactly and whose user_selection equals
        // TextUtils2.toInt(false), passed as a string bind argument.
        fun getUnselectedInGroup(topicGroupKey: String): Long {
            val args = arrayOf(
                topicGroupKey,
                TextUtils2.toInt(false).toString()
            )
            return DatabaseUtils.queryNumEntries(
                databaseHelper.readableDatabase,
                "topics",
                "category =?  AND user_selection =? ", args
            )
        }

        // Returns all author rows whatever their selection; replaceAll uses it to keep author
        // topics across a clear.
        fun getAuthorTopics(): List<TortaFen> {
            return queryAuthorTopics(false)
        }

        fun getTagTopics(): List<TortaFen> {
            return queryTagTopics(false)
        }

        // Counts every row in every category, including deprecated ones.
        override val topicsCount: Long
            get() = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "topics")

        // Single.fromCallable defers the count, so the query only runs on subscription and runs
        // again on each subscription.
        override val authorTopicsCount: Single<Long>
            get() = Single.fromCallable {
                countSelectedInCategory("_authors")
            }

        override val selectedTagTopics: List<TortaFen>
            get() = queryTagTopics(true)

        // The key is escaped with sqlEscapeString before it is concatenated into the query.
        // singleOrError makes this throw when no row has the key, and also when the key exists in
        // more than one category.
        override fun getTopic(topicKey: String): Topic {
            return Observable.fromIterable(
                queryTopics("key = " + quoted(topicKey))
            ).map { t -> toTopic(t) }
                .singleOrError()
                .blockingGet()
        }

        // Matches the key in any category, like getTopic.
        override fun hasTopic(topicKey: String): Boolean {
            return DatabaseUtils.queryNumEntries(
                databaseHelper.readableDatabase,
                "topics",
                "key = ?", arrayOf(topicKey)
            ) > 0
        }

        // Deferred like authorTopicsCount: counts the selected rows in the _tag category when
        // subscribed.
        override val tagTopicsCount: Single<Long>
            get() = Single.fromCallable {
                countSelectedInCategory("_tag")
            }

        // Builds on userSelectedTopics, so it holds only selected rows that are not deprecated,
        // mapped through toTopic.
        override val selectedTopics: List<Topic>
            get() = Observable.fromIterable(
                userSelectedTopics
            ).map { t -> toTopic(t) }
                .toList()
                .blockingGet()

        // A null cursor gives an empty list. Otherwise the cursor is closed in the finally block
        // even if mapping a row throws.
        override val all: List<Topic>
            get() {
                val topicCursor = queryCursor(null, null, null, null, null, null)
                    ?: return emptyList()

                try {
                    return Observable.fromIterable(readTopics(topicCursor))
                        .map { t -> toTopic(t) }
                        .toList()
                        .blockingGet()
                } finally {
                    TextUtils2.closeCursor(topicCursor)
                }
            }

        override fun buildListUrl(listApiUrl: String, platform: String, pubId: String, tagId: String): String {
            return ArticleUrlBuilder.buildListUrl(listApiUrl, platform, pubId, tagId)
        }

        // ContentValues stores the Boolean, and SQLite binds it as the integer 1 or 0, so queries
        // on user_selection = 1 match it. The update hits every row with this key in any category.
        override fun setUserSelection(tacoKey: String, selected: Boolean) {
            val selection = ContentValues(1)
            selection.put("user_selection", selected)
            updateWritable(tacoKey, selection)
        }

        // Removes the unselected rows of one group through the caller's db handle and returns the
        // number of rows deleted; selected rows of the group stay.
        override fun deleteUnselectedInGroup(db: SQLiteDatabase, topicGroupKey: String): Int {
            return db.delete(
                "topics",
                "category =?  AND user_selection =? ", arrayOf(
                    topicGroupKey,
                    TextUtils2.toInt(false).toString()
                )
            )
        }

        // AUTHORS_NULL_TOPIC_TACO is "_authors_null", the same string authorKey returns for the
        // author id "null". This counts rows with that key in any category.
        override val nullAuthorTopicCount: Long
            get() {
                val args = arrayOf(AUTHORS_NULL_TOPIC_TACO)
                return DatabaseUtils.queryNumEntries(
                    databaseHelper.readableDatabase,
                    "topics",
                    "key =? ", args
                )
            }

        override val unselectedAuthors: Long
            get() = getUnselectedInGroup(AUTHORS_CATEGORY)

        // Deletes every row keyed "_authors_null" and returns how many went; nullAuthorTopicCount
        // reports the same set beforehand.
        override fun deleteGarbageAuthorTopic(db: SQLiteDatabase): Int {
            return db.delete(
                "topics", "key =? ", arrayOf(
                    AUTHORS_NULL_TOPIC_TACO
                )
            )
        }

        // Returns 0 in four cases: the cursor is null, no row has the key, the stored count is 0,
        // or reading throws. Each case logs its own event, but the caller only ever sees 0.
        override fun getItemsCount(topicKey: String): Int {
            val cursor = queryCursor(
                arrayOf("items_count"), "key =? ",
                arrayOf(topicKey), null, null, null
            )

            if (cursor == null) {
                Timber.e(QueryFailedEvent(topicKey))
                return 0
            }

            var topicItemCount = 0
            try {
                // Only the first matching row is read; if the key exists in several categories,
                // the others are ignored.
                if (cursor.moveToFirst()) {
                    topicItemCount =
                        cursor.getInt(cursor.getColumnIndexOrThrow("items_count"))
                    if (topicItemCount == 0) {
                        Timber.e(ZeroCountEvent(topicKey))
                    }
                } else {
                    Timber.e(NoTopicEvent(topicKey))
                }
            } catch (e: Exception) {
                Timber.e(QueryException(topicKey, e))
            } finally {
                TextUtils2.closeCursor(cursor)
            }

            Timber.i("Topic count for %s, is: %s", topicKey, topicItemCount)
            return topicItemCount
        }

        // Example: the cache holds categories "Sections" and "_tag" and the web list is
        // ["sections"]; the case-insensitive match keeps "Sections" and _tag is always kept, so
        // nothing is deleted. With a web list of ["sports"], every "Sections" row is deleted.
        override fun removeDeadGroups(
            db: SQLiteDatabase,
            topicGroupsFromWeb: Collection<String>
        ) {
            for (topicGroupFromCache in getAllCategories()) {
                if (!isGroupInWebList(topicGroupsFromWeb, topicGroupFromCache)) {
                    deleteCategory(db, topicGroupFromCache)
                }
            }
        }

        override val selectedAuthorTopics: List<TortaFen>
            get() = queryAuthorTopics(true)

        // A null or empty eTag returns early, so the stored etag is left as it is rather than
        // cleared.
        override fun updateEtag(db: SQLiteDatabase, tacoKey: String, eTag: String?) {
            if (TextUtils.isEmpty(eTag)) {
                return
            }

            val values = ContentValues(1)
            values.put("etag", eTag)
            updateByKey(db, tacoKey, values)
        }

        // Inserts or replaces one row with a fresh ContentValues on the writable database; the
        // returned row id comes from db.replace.
        override fun insertTopic(tortaFen: TortaFen): Long {
            val db = databaseHelper.writableDatabase
            return TopicSql.upsertTopic(
                db,
                TopicSql.newContentValues(),
                tortaFen
            )
        }

        // Matches the category exactly and leaves out deprecated rows; the group key is escaped,
        // so a value such as it's becomes 'it''s' in the SQL.
        override fun getActiveTopics(topicGroupKey: String): List<Topic> {
            return Observable.fromIterable(
                queryTopics("category = " + quoted(topicGroupKey) + AND_DEPRECATED_FALSE)
            ).map { t -> toTopic(t) }
                .toList()
                .blockingGet()
        }

        override val unselectedTags: Long
            get() = getUnselectedInGroup(TAG_CATEGORY)

        // A null db falls back to the helper's writable database. The row is found by the key
        // "sections_topStories" alone, and the logged row count shows whether any row matched.
        override fun updateTopStoriesCount(db: SQLiteDatabase?, count: Long) {
            val writeableDb = db ?: databaseHelper.writableDatabase
            val countValue = ContentValues(1)
            countValue.put("items_count", count)
            val i = updateByKey(writeableDb, topStoriesKey, countValue)
            Timber.i("Updated top stories count: %s, rows affected: %s", count, i)
        }

        // Reads every row's flags with withResetToDefault set to true and writes them back through
        // applySelectionUpdates, which matches each row on key, name and category.
        override fun restoreDefaultSelections(db: SQLiteDatabase) {
            val states = readSelectionStates(true);
            applySelectionUpdates(db, states)
        }

        // The string template expands to "user_selection = 1  AND deprecated = 0".
        override val userSelectedTopics: List<TortaFen>
            get() = queryTopics("user_selection = 1 $AND_DEPRECATED_FALSE")

        // The order of steps matters. Selection states and the author and tag rows must both be
        // read before clearTopics empties the table, or there would be nothing left to read. The
        // new rows are written next, and the saved states are applied last so they land on the
        // rewritten rows.
        override fun replaceAll(db: SQLiteDatabase, topics: List<TortaFen>) {
            val selectionStates = resolveSelectionStates(topics)

            // Author and tag topics are written back after the table is cleared
            val authorAndTagTopics = getAuthorAndTagTopics()
            // Incoming topics come first and the cached author and tag rows after them. If both
            // hold the same key and category, the later REPLACE wins, so the cached row survives.
            val topicsToKeep = ArrayList<TortaFen>(topics)
            topicsToKeep.addAll(authorAndTagTopics)

            clearTopics(db)

            val values = TopicSql.newContentValues()
            for (topic in topicsToKeep) {
                // The same ContentValues is reused for every row, so it is cleared before each
                // upsert.
                values.clear()
                TopicSql.upsertTopic(db, values, topic)
            }

            // A saved state only reaches a new row whose key, name and category all match; a topic
            // that has been renamed keeps the flags it came in with.
            applySelectionUpdates(db, selectionStates)
        }

        private fun clearTopics(db: SQLiteDatabase) {
            db.delete("topics", null, null)
        }

        // Presizes the list to hold both groups; author rows come before tag rows.
        private fun getAuthorAndTagTopics(): List<TortaFen> {
            val authorTopics = getAuthorTopics()
            val tagTopics = getTagTopics()
            val topics = ArrayList<TortaFen>(authorTopics.size + tagTopics.size)
            topics.addAll(authorTopics)
            topics.addAll(tagTopics)
            return topics
        }

        // When the table already has rows, their stored flags win. Only an empty table, such as
        // one on first load, falls back to flags built from the incoming topics.
        private fun resolveSelectionStates(topics: List<TortaFen>): List<SelectionState> {
            val states = readSelectionStates(false)
            if (states.isNotEmpty()) {
                return states
            }

            return buildSelectionStates(topics)
        }

        // distinct keeps only the first state for each key. For example, two topics keyed "a_b" in
        // different categories yield one state, for the first of them.
        private fun buildSelectionStates(topics: List<TortaFen>): List<SelectionState> {
            val buildSelectionStates =
                Observable.fromIterable(topics)
            return buildSelectionStates.map { tdb ->
                toSelectionState(
                    tdb
                )
            }
                .distinct { selectionState -> selectionState.key }
                .toList()
                .blockingGet()
        }

        // Each state runs as one UPDATE with bound arguments, so values are never spliced into the
        // SQL. A state with no matching row changes nothing.
        private fun applySelectionUpdates(db: SQLiteDatabase, selectionStates: List<SelectionState>) {
            for (state in selectionStates) {
                db.execSQL(
                    "UPDATE topics SET default_selection=?" +
                            " , selectable=?" +
                            " , user_selection=?" +
                            " WHERE key= ?" +
                            " AND name = ?" +
                            " AND category = ?" +
                            ";",
                    arrayOf<Any?>(
                        state.defaultSelection,
                        state.selectable,
                        state.getEffectiveSelection(),
                        state.key,
                        state.name,
                        state.topicGroup
                    )
                )
            }
        }

        // Turns the TortaFen booleans into integers through TextUtils2.toInt and uses the
        // six-argument SelectionState constructor, unlike readSelectionStates, which passes a
        // seventh argument.
        private fun toSelectionState(tdb: TortaFen): SelectionState {
            return SelectionState(
                tdb.key, tdb.name, tdb.category, TextUtils2.toInt(
                    tdb.defaultSelection
                ), TextUtils2.toInt(
                    tdb.userSelected
                ), TextUtils2.toInt(
                    tdb.selectable
                )
            )
        }

        // Every row query on topics goes through the helper's queryTable; callers handle a null
        // cursor.
        private fun queryCursor(
            projection: Array<String>?,
            selection: String?,
            selectionArgs: Array<String>?,
            groupBy: String?,
            having: String?,
            sortOrder: String?
        ): Cursor? {
            return databaseHelper.queryTable("topics", projection, selection, selectionArgs, groupBy, having, sortOrder)
        }

        // The LIKE pattern is the escaped category string; AND_USER_SELECTED narrows the result to
        // rows where user_selection = 1.
        private fun queryAuthorTopics(onlyUserSelected: Boolean): List<TortaFen> {
            val query = "category LIKE " + quoted(AUTHORS_CATEGORY)
            return queryTopics(if (onlyUserSelected) query + AND_USER_SELECTED else query)
        }

        private fun queryTagTopics(onlyUserSelected: Boolean): List<TortaFen> {
            val query = "category LIKE " + quoted(TAG_CATEGORY)
            return queryTopics(if (onlyUserSelected) query + AND_USER_SELECTED else query)
        }

        private fun queryTopics(selectionQuery: String): List<TortaFen> {
            return queryTopicsSorted(selectionQuery, null)
        }

        // A null cursor yields an empty list; otherwise every row is read and the cursor is closed
        // before the list is returned.
        private fun queryTopicsSorted(selectionQuery: String, sortOrder: String?): List<TortaFen> {
            val cursor = queryCursor(null, selectionQuery, null, null, null, sortOrder)

            if (cursor == null) {
                return emptyList()
            }

            val topicDbs = readTopics(cursor)
            TextUtils2.closeCursor(cursor)
            return topicDbs
        }

        // Counts the rows of one category whose user_selection equals TextUtils2.toInt(true).
        private fun countSelectedInCategory(categoryId: String): Long {
            val selectionArgs = arrayOf(categoryId, TextUtils2.toInt(true).toString())
            return DatabaseUtils.queryNumEntries(
                databaseHelper.readableDatabase, "topics",
                "category =?  AND user_selection =? ",
                selectionArgs
            )
        }

        private fun updateWritable(s: String, values: ContentValues) {
            val db = databaseHelper.writableDatabase
            updateByKey(db, s, values)
        }

        // Runs a DISTINCT query grouped by category, so each category name appears once however
        // many rows it has.
        private fun getAllCategories(): List<String> {
            val categoryQuery = databaseHelper.readableDatabase.query(
                true,
                "topics",
                arrayOf("category"),
                null,
                null,
                "category",
                null,
                null,
                null
            )
            val categories = mutableListOf<String>()
            if (categoryQuery.moveToFirst()) {
                do {
                    val category: String = categoryQuery.getString(
                        categoryQuery.getColumnIndexOrThrow(
                            "category"
                        )
                    )
                    categories.add(category)
                } while (categoryQuery.moveToNext())
            }

            TextUtils2.closeCursor(categoryQuery)
            return categories
        }

        // The _authors and _tag groups are local and never come from the web, so they always count
        // as present; other groups match the web list ignoring case.
        private fun isGroupInWebList(
            topicGroupsFromWeb: Collection<String>,
            topicGroup: String
        ): Boolean {
            if (topicGroup == AUTHORS_CATEGORY || topicGroup == TAG_CATEGORY) {
                return true
            }

            for (topicGroupFromWeb in topicGroupsFromWeb) {
                if (topicGroupFromWeb.equals(topicGroup, ignoreCase = true)) {
                    return true
                }
            }

            return false
        }

        // Logs first, then deletes every row whose category equals the escaped group name exactly.
        private fun deleteCategory(db: SQLiteDatabase, topicGroupFromCache: String) {
            Timber.i("Removed all tacos with category='%s'", topicGroupFromCache)
            db.execSQL(" DELETE FROM topics WHERE category=" + quoted(topicGroupFromCache) + ";")
        }

        // Returns the number of rows updated; the key is bound as an argument and the category is
        // not checked.
        private fun updateByKey(
            db: SQLiteDatabase,
            topicKey: String,
            selection: ContentValues
        ): Int {
            return db.update("topics", selection, "key = ?", arrayOf(topicKey))
        }

        private fun quoted(value: String): String {
            return DatabaseUtils.sqlEscapeString(value)
        }

        // withResetToDefault is passed on to every SelectionState. The map key is
        // buildKey(category, key), and the list comes back in HashMap order, with no fixed order.
        private fun readSelectionStates(withResetToDefault: Boolean): List<SelectionState> {
            val stateMap = HashMap<String, SelectionState>()
            val cursor = queryCursor(
                arrayOf("key", "user_selection", "selectable", "default_selection", "name", "category"),
                null,
                null,
                null,
                null,
                null
            )
            // The cursor is only read when TextUtils2.hasRows reports rows; a null or empty cursor
            // gives an empty list.
            if (TextUtils2.hasRows(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    val tacoKey: String = cursor.getString(cursor.getColumnIndexOrThrow("key"))
                    val topicGroup: String = cursor.getString(cursor.getColumnIndexOrThrow("category"))
                    // name is read as nullable, while key and category are typed non-null.
                    val name: String? = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val defaultSelection = cursor.getInt(cursor.getColumnIndexOrThrow("default_selection"))
                    val selected = cursor.getInt(cursor.getColumnIndexOrThrow("user_selection"))
                    val selectable = cursor.getInt(cursor.getColumnIndexOrThrow("selectable"))
                    val state = SelectionState(
                        tacoKey,
                        name,
                        topicGroup,
                        defaultSelection,
                        selected,
                        selectable,
                        withResetToDefault
                    )
                    val mapKey = buildKey(topicGroup, tacoKey)
                    stateMap[mapKey] = state
                    cursor.moveToNext()
                }
            }
            TextUtils2.closeCursor(cursor)
            return ArrayList(stateMap.values)
        }

        companion object {
            /**
             * AUTHORS_NULL_TOPIC_TACO expands to "_authors_null". The two AND_ fragments begin
             * with a space so they can be appended straight onto a selection.
             */
            private const val AUTHORS_CATEGORY = "_authors"
            private const val TAG_CATEGORY = "_tag"
            private const val AUTHORS_NULL_TOPIC_TACO = AUTHORS_CATEGORY + "_null"
            private const val AND_USER_SELECTED = " AND user_selection =1"
            private const val AND_DEPRECATED_FALSE = " AND deprecated = 0"
        }
    }

    /**
     * The AdPlacementColumns companion holds the names of the two ad placement columns that
     * onUpgrade passes to recreateTable.
     */
    interface TopicColumns : BaseColumns {
        companion object AdPlacementColumns {
            val firstPositionColumn: String = "ad_placement_first_position"
            val intervalColumn: String = "ad_placement_interval"

            @Suppress("SpellCheckingInspection")
            private val trackingIdColumn = "tracking_id"
        }
    }

    companion object TopicSql {
        private fun newContentValues(): ContentValues {
            return ContentValues(16)
        }

        /**
         * Expands to "sections_topStories" through buildKey; updateTopStoriesCount uses it as the
         * row key.
         */
        val topStoriesKey = buildKey("sections", "topStories")

        /**
         * Runs TableMigrator.migrateTable in one transaction with the current CREATE TABLE
         * statement and the given column names. On SQLException the transaction is never marked
         * successful, so endTransaction rolls it back and only a warning is logged.
         */
        private fun recreateTable(db: SQLiteDatabase, columns: Array<String>) {
            val start = System.currentTimeMillis()
            db.beginTransaction()
            try {
                val createSql =
                    String.format(CREATE_TABLE, "topics")
                TableMigrator.migrateTable(
                    db,
                    createSql,
                    "topics",
                    columns
                )
                db.setTransactionSuccessful()
            } catch (e: SQLException) {
                Timber.w("Could not drop columns: %s", columns.contentToString())
            } finally {
                db.endTransaction()
            }
            Timber.i("Dropped columns in %sms", (System.currentTimeMillis() - start))
        }

        /**
         * The %s is filled with the table name. The unique (key, category) constraint with ON
         * CONFLICT REPLACE turns a second insert of the same pair into a replacement, which gives
         * the row a new AUTOINCREMENT _id.
         */
        private const val CREATE_TABLE = "CREATE TABLE %s (" + BaseColumns._ID + " INTEGER " +
                " PRIMARY KEY" +
                " AUTOINCREMENT " +
                ", name TEXT " +
                ", default_selection INTEGER " +
                ", user_selection INTEGER " +
                ", selectable INTEGER " +
                ", ad_id TEXT " +
                ", video_ad_id TEXT " +
                ", rest_url TEXT " +
                ", key TEXT " +
                ", category TEXT " +
                ", items_count INTEGER " +
                ", icon_text TEXT " +
                ", etag TEXT " +
                ", type TEXT " +
                ", deprecated INTEGER " +
                ", " +
                " CONSTRAINT uniqueTopicAndGroup " +
                " UNIQUE " +
                " (key, category) " +
                " ON CONFLICT REPLACE" +
                " )"

        /**
         * A NULL ad_id reads as an empty string.
         */
        private fun readAdId(cursor: Cursor): String {
            return if (!cursor.isNull(cursor.getColumnIndexOrThrow("ad_id")))
                cursor.getString(cursor.getColumnIndexOrThrow("ad_id"))
            else
                ""
        }

        /**
         * A NULL user_selection reads as -1, meaning the user has made no choice, so
         * getDefaultSelection can fall back.
         */
        private fun readUserSelection(cursor: Cursor): Int {
            if (!cursor.isNull(cursor.getColumnIndexOrThrow("user_selection"))) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("user_selection"))
            }

            return -1
        }

        /**
         * Example: with userSelection -1 and defaultSelected true the result is true. With
         * userSelection 0 the result comes from TextUtils2.isOne(0), whatever the default is.
         */
        private fun getDefaultSelection(
            userSelection: Int,
            defaultSelected: Boolean
        ): Boolean {
            return if (userSelection != -1) TextUtils2.isOne(userSelection) else defaultSelected
        }

        /**
         * The caller positions the cursor. NULL type and video_ad_id become empty strings, and
         * icon_text becomes "" when it is NULL or the column is missing, since getColumnIndex
         * returns -1 then.
         */
        private fun readTopic(cursor: Cursor): TortaFen {
            val userSelection = readUserSelection(cursor)
            val defaultSelection =
                TextUtils2.isOne(cursor.getInt(cursor.getColumnIndexOrThrow("default_selection")))
            val selection =
                getDefaultSelection(
                    userSelection,
                    defaultSelection
                )
            var iconText: String? = cursor.getColumnIndex("icon_text").let { if (it == -1) null else cursor.getString(it) }
            if (iconText == null) {
                iconText = ""
            }

            val tortaFen =
                TortaFenBuilder().setName(cursor.getString(cursor.getColumnIndexOrThrow("name")))
                    .setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")))
                    .setType(cursor.getString(cursor.getColumnIndexOrThrow("type")) ?: "")
                    .setDefaultSelection(defaultSelection)
                    .setUserSelected(selection)
                    .setSelectable(
                        TextUtils2.isOne(
                            cursor.getInt(cursor.getColumnIndexOrThrow("selectable"))
                        )
                    )
                    .setAdId(readAdId(cursor))
                    .setVideoAdId(cursor.getString(cursor.getColumnIndexOrThrow("video_ad_id")) ?: "")
                    .setRestUrl(cursor.getString(cursor.getColumnIndexOrThrow("rest_url")))
                    .setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")))
                    .setCount(
                        cursor.getInt(cursor.getColumnIndexOrThrow("items_count"))
                    )
                    .setETag(cursor.getString(cursor.getColumnIndexOrThrow("etag")))
                    .setDeprecated(
                        TextUtils2.isOne(
                            cursor.getInt(cursor.getColumnIndexOrThrow("deprecated"))
                        )
                    )
                    .setIconText(iconText)
                    .build()

            return tortaFen
        }

        /**
         * The cursor stays open for the caller to close. An empty cursor reports isAfterLast at
         * once, so the result is an empty list.
         */
        private fun readTopics(cursor: Cursor): List<TortaFen> {
            val topics = ArrayList<TortaFen>(cursor.count)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                topics.add(readTopic(cursor))
                cursor.moveToNext()
            }
            return topics
        }

        /**
         * Drops the topics table and the tacos table but only creates topics again.
         */
        private fun dropAndRecreate(db: SQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS topics")
            db.execSQL("DROP TABLE IF EXISTS tacos")
            createTable(db)
        }

        private fun nullToEmpty(value: String?): String {
            return value ?: ""
        }

        @Synchronized
        private fun upsertTopic(db: SQLiteDatabase, values: ContentValues, topic: TortaFen): Long {
            values.put("name", topic.name)
            values.put("default_selection", TextUtils2.toInt(topic.defaultSelection))
            values.put("user_selection", TextUtils2.toInt(topic.userSelected))
            values.put("selectable", TextUtils2.toInt(topic.selectable))
            values.put("ad_id", topic.adId)
            values.put("video_ad_id", topic.videoAdId)
            values.put("rest_url", topic.restUrl)
            values.put("key", topic.key)
            values.put("category", topic.category)
            values.put("items_count", topic.count)
            values.put("deprecated", TextUtils2.toInt(topic.deprecated))
            values.put("icon_text", topic.iconText)
            values.put("etag", topic.eTag)
            values.put("type", topic.type)
            return db.replace("topics", null, values)
        }

        /**
         * Author topics get the key "_authors_<authorId>", the _authors category, empty ad ids and
         * a fixed count of 20.
         */
        fun buildAuthorTopic(authorId: String, name: String?, restUrl: String?, selected: Boolean): TortaFen {
            return TortaFenBuilder().setKey(authorKey(authorId)).setName(name)
                .setType(ArticleKind.Article.type)
                .setCategory("_authors").setAdId("").setVideoAdId("")
                .setRestUrl(restUrl).setCount(20).setUserSelected(selected).build()
        }

        /**
         * Tag topics get the key "_tag_<id>", for example "_tag_7" for id 7, in the _tag category,
         * with empty ad ids and icon text.
         */
        fun buildTagTopic(tag: Tag, restUrl: String?, count: Int, selected: Boolean): TortaFen {
            return TortaFenBuilder().setKey(tagKey(tag.id)).setName(tag.name)
                .setType(ArticleKind.Article.type)
                .setCategory("_tag").setAdId("").setVideoAdId("")
                .setIconText("")
                .setUserSelected(selected).setRestUrl(restUrl).setCount(count).build()
        }

        /**
         * Same as buildTagTopic, with the count fixed at 20.
         */
        fun buildDefaultTagTopic(tag: Tag, restUrl: String?, selected: Boolean): TortaFen {
            return buildTagTopic(tag, restUrl, 20, selected)
        }

        fun authorKey(authorId: String): String {
            return buildKey("_authors", authorId)
        }

        fun tagKey(id: Int): String {
            return buildKey("_tag", id.toString())
        }

        /**
         * Joins with one underscore, for example buildKey("_authors", "42") gives "_authors_42".
         */
        fun buildKey(topicGroup: String, tacoKey: String): String {
            return topicGroup + "_" + tacoKey
        }

        /**
         * The fifth argument is the inverse of selectable. Null strings become "", and the last
         * argument is key.hashCode(), so the same key always gives the same value.
         */
        fun toTopic(tortaFen: TortaFen): Topic {
            return Topic(
                tortaFen.key,
                tortaFen.name,
                Topic.Type.fromValue(tortaFen.type),
                tortaFen.defaultSelection,
                !tortaFen.selectable,
                tortaFen.deprecated,
                tortaFen.count,
                nullToEmpty(tortaFen.iconText),
                Topic.Ads(
                    nullToEmpty(tortaFen.adId),
                    nullToEmpty(tortaFen.videoAdId)
                ),
                tortaFen.restUrl,
                nullToEmpty(tortaFen.eTag),
                tortaFen.userSelected,
                tortaFen.key.hashCode()
            )
        }

        fun createTable(db: SQLiteDatabase) {
            val creatTopicTableQuery =
                String.format(CREATE_TABLE, "topics")
            db.execSQL(creatTopicTableQuery)
        }

        /**
         * The stored key is prefixed with the group key. User selection starts at the config
         * default, selectable is the inverse of mandatory, and etag is left null.
         */
        fun fromConfigTopic(groupKey: String, topicInfo: ConfigResponseDto.GroupInfo.TopicInfo): TortaFen {
            val key = buildKey(
                groupKey,
                topicInfo.key
            )
            return TortaFenBuilder().setKey(key).setName(topicInfo.name)
                .setType(topicInfo.type ?: "").setCategory(groupKey)
                .setAdId(topicInfo.ads.adId ?: "")
                .setVideoAdId(topicInfo.ads.videoAdId ?: "")
                .setCount(topicInfo.count).setRestUrl(topicInfo.url).setIconText(topicInfo.icons.android)
                .setDefaultSelection(topicInfo.default).setUserSelected(topicInfo.default)
                .setSelectable(!topicInfo.mandatory).setDeprecated(topicInfo.deprecated)
                .setETag(null).build()
        }

        /**
         * Upgrades from below 28 drop and recreate the table, so stored selections are lost.
         * Upgrades from 28 through 33 go through recreateTable with the two ad placement columns,
         * for example version 30. Version 34 and later change nothing here.
         */
        fun onUpgrade(db: SQLiteDatabase, version: Int) {
            if (version < 28) {
                dropAndRecreate(db)
            } else if (version < 34) {
                val columns = arrayOf(
                    TopicColumns.AdPlacementColumns.firstPositionColumn,
                    TopicColumns.AdPlacementColumns.intervalColumn
                )
                recreateTable(db, columns)
            }
        }
    }
}
