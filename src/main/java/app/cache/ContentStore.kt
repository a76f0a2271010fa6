/*
 * Stores and reads the content rows of cached articles in the content_type table. Each row is
 * keyed by the taconame topic key and origin_article_id, and is placed under a parent row by
 * parent_id and order_in_parent. Writes and deletes use the SQLiteDatabase the caller passes in,
 * while count and both read methods open the helper's readable database themselves. Both reads
 * sort by order_in_parent and turn each row into a Content through readContent. The ContentSchema
 * companion owns the table's SQL, its upgrade steps and the column names.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import app.article.LogSink
import app.article2.ContentBuilder
import app.cache2.MirrorDatabaseHelper
import app.common.TextUtils2
import app.cache.CompositeId as ParentKey
import com.jaltevio.domain.model.Content
import tortafen.TopicContentItem

class ContentStore(
    private val databaseHelper: MirrorDatabaseHelper,
    private val metricsPrinter: LogSink
) {

    /**
     * Counts every row across all topics and articles.
     */
    fun count(): Long = DatabaseUtils.queryNumEntries(
        databaseHelper.readableDatabase,
        ContentSchema.TABLE_NAME
    )

    /**
     * Removes the article's rows under topicKey whose order_in_parent is not -1 and returns how
     * many were removed. Rows with -1 are kept, and so are rows with a NULL order, since NULL
     * never satisfies !=. Arguments bind in WHERE_CONTENT order: topic key, article id, then "-1".
     */
    fun deleteContent(db: SQLiteDatabase, originServerArticleId: String, topicKey: String): Int {
        val start = System.currentTimeMillis()
        val deleted = db.delete(
            TABLE_NAME,
            WHERE_CONTENT,
            arrayOf(topicKey, originServerArticleId, (-1).toString())
        )
        metricsPrinter.log(start, "Deleted $deleted content rows.")
        return deleted
    }

    // Contents sharing the parent of the article's first content (order 0)
    fun getParentContents(originArticleId: String, topicKey: String): List<Content> {
        // Table and column names here are literal, so they must be kept in step with TABLE_NAME
        // and the COL_ constants.
        val subQuery = " SELECT parent_id" +
                " FROM content_type" +
                " WHERE taconame=?" +
                "  AND" +
                " origin_article_id=?" +
                "  AND" +
                " order_in_parent = 0"
        val logicalIdsOfSelectedRowsForParent = "taconame=?" +
                "  AND " +
                "origin_article_id=?" +
                "  AND " +
                "parent_id = ($subQuery)"

        // The four arguments bind in text order: the outer pair first, then the pair inside the
        // subquery. If the order-0 row has parent_id 7, every row of the article with parent_id 7
        // comes back, the order-0 row included. If no row has order 0, the subquery yields NULL,
        // nothing matches and the list is empty.
        val cursor = databaseHelper.readableDatabase
            .query(
                TABLE_NAME,
                null,
                logicalIdsOfSelectedRowsForParent,
                arrayOf(topicKey, originArticleId, topicKey, originArticleId),
                null,
                null,
                ContentSchema.COL_IN_PARENT_ORDER + " ASC"
            )
        val list: MutableList<Content> = ArrayList(16)
        // Rows are mapped from first to last, so the list keeps the query's order_in_parent sort.
        if (TextUtils2.hasRows(cursor)) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(readContent(cursor))
                cursor.moveToNext()
            }
        }
        TextUtils2.closeCursor(cursor)
        return list
    }

    /**
     * Returns the article's rows under topicKey whose parent_id equals parentId, sorted by
     * order_in_parent, or an empty list. Arguments bind as WHERE_CONTENT_LAZY lists them: topic
     * key, article id, parent id.
     */
    fun getChildContents(originArticleId: String, topicKey: String, parentId: String): List<Content> {

        val logicalIdsOfSelectedRowsWithGivenParent = WHERE_CONTENT_LAZY
        val args = arrayOf(topicKey, originArticleId, parentId)

        val cursor = databaseHelper.readableDatabase
            .query(
                ContentSchema.TABLE_NAME,
                null,
                logicalIdsOfSelectedRowsWithGivenParent,
                args,
                null,
                null,
                ContentSchema.COL_IN_PARENT_ORDER + " ASC"
            )
        val list: MutableList<Content> = ArrayList(16)
        if (TextUtils2.hasRows(cursor)) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(readContent(cursor))
                cursor.moveToNext()
            }
        }
        TextUtils2.closeCursor(cursor)
        return list
    }

    /**
     * Writes one row from the item's fields and returns a ParentKey of the new row id and the
     * "CONTENT_" prefix, the kind of key GalleryImageStore.insertImage takes as a parent.
     * SQLiteDatabase.insert returns -1 on failure, for example when parentTableId is null and
     * breaks the NOT NULL parent_id, and that -1 goes into the key.
     */
    fun insertContent(db: SQLiteDatabase, content: TopicContentItem): ParentKey {
        val values = ContentValues(20)
        values.put(ContentSchema.COL_TEXT, content.text)
        values.put(ContentSchema.COL_TITLE, content.title)
        values.put(ContentSchema.COL_CAPTION, content.caption)
        values.put(ContentSchema.COL_IMAGE_SRC, content.imageSrc)
        values.put(ContentSchema.COL_IMAGE_TEMPLATED_URL, content.imageTemplateUrl)
        values.put(ContentSchema.COL_IMAGE_WIDTH, content.imageWidth)
        values.put(ContentSchema.COL_IMAGE_HEIGHT, content.imageHeight)
        values.put(ContentSchema.COL_TYPE, content.contentType)
        values.put(ContentSchema.COL_VIDEO_SUBTYPE, content.videoSubType)
        values.put(ContentSchema.COL_VIDEO_ID, content.videoId)
        values.put(ContentSchema.COL_PARENT_ID, content.parentTableId)
        values.put(ContentSchema.COL_IN_PARENT_ORDER, content.orderInParent)
        values.put(ContentSchema.COL_INSTAGRAM_ID, content.instagramId)
        values.put(ContentSchema.COL_INSTAGRAM_HTML, content.instagramHtml)
        values.put(ContentSchema.COL_PARENT_ARTICLE_ID, content.parentArticleId)
        values.put(ContentSchema.COL_TOPIC_KEY, content.topicKey)
        values.put(ContentSchema.COL_TWEET_ID, content.tweetId)
        values.put(ContentSchema.COL_PHOTO_CREDIT, content.imageCredit)
        values.put(ContentSchema.COL_VIDEO_DURATION, content.videoDuration)
        values.put(ContentSchema.COL_BRAND_SAFETY, content.brandSafety)
        val id = db.insert(ContentSchema.TABLE_NAME, null, values)
        return ParentKey(id, "CONTENT_")
    }

    /**
     * Sets the HTML on every row of that article and topic with the given content_instagram_id,
     * which may be several rows or none; a null value stores NULL.
     */
    fun updateInstagramHtml(
        db: SQLiteDatabase,
        topicKey: String,
        articleId: String,
        instagramId: String,
        instagramHtml: String?
    ) {
        val values = ContentValues(1)
        values.put(ContentSchema.COL_INSTAGRAM_HTML, instagramHtml)
        db.update(
            ContentSchema.TABLE_NAME,
            values,
            WHERE_INSTAGRAM,
            arrayOf(topicKey, articleId, instagramId)
        )
    }

    /**
     * The cursor must be on a row and carry every column, because getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing one. The row's _ID is passed to the builder as the
     * string tableId; parent_id, origin_article_id and taconame are not read.
     */
    private fun readContent(cursor: Cursor): Content {

        val builder = ContentBuilder()

        val text = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_TEXT))
        val title = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_TITLE))
        val imageSrc = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_IMAGE_SRC))
        val templateUrl = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_IMAGE_TEMPLATED_URL))
        val width = cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.COL_IMAGE_WIDTH))
        val height = cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.COL_IMAGE_HEIGHT))
        val caption = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_CAPTION))
        val type = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_TYPE))
        val tableId = cursor.getString(cursor.getColumnIndexOrThrow(BaseColumns._ID))
        val videoId = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_VIDEO_ID))
        val videoSubType = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_VIDEO_SUBTYPE))
        val instagramId = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_INSTAGRAM_ID))
        val instagramHtml = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_INSTAGRAM_HTML))
        val tweetId = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_TWEET_ID))
        val orderInParent = cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.COL_IN_PARENT_ORDER))
        val imageCredit = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_PHOTO_CREDIT))
        val duration = cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.COL_VIDEO_DURATION))
        val brandSafety = cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.COL_BRAND_SAFETY))

        return builder.setText(text)
            .setTitle(title)
            .setImageSrc(imageSrc)
            .setImageTemplateUrl(templateUrl)
            .setImageWidth(width)
            .setImageHeight(height)
            .setCaption(caption)
            .setContentType(type)
            .setTableId(tableId)
            .setVideoId(videoId)
            .setVideoSubType(videoSubType)
            .setInstagramId(instagramId)
            .setInstagramHtml(instagramHtml)
            .setTweetId(tweetId)
            .setOrderInParent(orderInParent)
            .setImageCredit(imageCredit)
            .setDuration(duration)
            .setBrandSafety(brandSafety)
            .build()
    }

    companion object ContentSchema {

        /**
         * Below 28 the table is rebuilt, losing its rows, and the method returns because
         * createTable already has every column the later ALTERs would add again. From 28 the steps
         * add up: oldVersion 30 adds duration and brand safety and then the template url, 32 adds
         * only the template url, and 33 or more changes nothing.
         */
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                dropAndCreate(db)
                return
            }
            if (oldVersion < 31) {
                db.execSQL(" ALTER TABLE $TABLE_NAME ADD COLUMN $COL_VIDEO_DURATION INTEGER ")
                db.execSQL(" ALTER TABLE $TABLE_NAME ADD COLUMN $COL_BRAND_SAFETY TEXT ")
            }
            if (oldVersion < 33) {
                db.execSQL(" ALTER TABLE $TABLE_NAME ADD COLUMN $COL_IMAGE_TEMPLATED_URL TEXT ")
            }
        }

        /**
         * The index is dropped with the table so createTable can rebuild both from scratch.
         */
        private fun dropAndCreate(database: SQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            database.execSQL("DROP INDEX IF EXISTS content_index")
            createTable(database)
        }

        /**
         * parent_id must be set and points at article_content_type's _ID with ON DELETE CASCADE,
         * which SQLite applies only when foreign key enforcement is on for the connection.
         */
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE_NAME(" +
                        BaseColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                        COL_PARENT_ARTICLE_ID + " TEXT , " +
                        COL_TOPIC_KEY + " TEXT , " +
                        COL_TEXT + " TEXT , " +
                        COL_TITLE + " TEXT , " +
                        COL_CAPTION + " TEXT , " +
                        COL_IMAGE_SRC + " TEXT , " +
                        COL_IMAGE_TEMPLATED_URL + " TEXT , " +
                        COL_IMAGE_WIDTH + " INTEGER , " +
                        COL_IMAGE_HEIGHT + " INTEGER , " +
                        COL_TYPE + " TEXT , " +
                        COL_VIDEO_SUBTYPE + " TEXT , " +
                        COL_VIDEO_ID + " TEXT , " +
                        COL_INSTAGRAM_ID + " TEXT , " +
                        COL_INSTAGRAM_HTML + " TEXT , " +
                        COL_TWEET_ID + " TEXT , " +
                        COL_IN_PARENT_ORDER + " INTEGER , " +
                        COL_PHOTO_CREDIT + " TEXT , " +
                        COL_VIDEO_DURATION + " INTEGER , " +
                        COL_BRAND_SAFETY + " TEXT , " +
                        COL_PARENT_ID + " INTEGER  NOT NULL, " +
                        "FOREIGN KEY(" + COL_PARENT_ID + ") REFERENCES article_content_type(" +
                        BaseColumns._ID + ") ON DELETE CASCADE);"
            )

            // The index leads with taconame then origin_article_id, the first two columns of every
            // WHERE clause in this class.
            db.execSQL("CREATE INDEX IF NOT EXISTS content_index ON " + TABLE_NAME + " (" + COL_TOPIC_KEY + ", " + COL_PARENT_ARTICLE_ID + ")" + ";")
        }

        const val TABLE_NAME = "content_type"
        private const val COL_PARENT_ID = "parent_id"
        private const val COL_PARENT_ARTICLE_ID = "origin_article_id"
        private const val COL_TOPIC_KEY = "taconame"
        private const val COL_TEXT = "text"
        const val COL_TITLE = "title"
        private const val COL_CAPTION = "caption"
        private const val COL_IMAGE_SRC = "image_src"
        private const val COL_IMAGE_WIDTH = "image_width"
        private const val COL_IMAGE_HEIGHT = "image_height"
        private const val COL_TYPE = "content_type"
        private const val COL_VIDEO_SUBTYPE = "content_video_subtype"
        private const val COL_VIDEO_ID = "content_video_id"
        private const val COL_INSTAGRAM_ID = "content_instagram_id"
        private const val COL_INSTAGRAM_HTML = "content_instagram_html"
        private const val COL_TWEET_ID = "column_tweet_id"
        /**
         * Public because GalleryImageStore uses the same name for its own order column and sort.
         */
        const val COL_IN_PARENT_ORDER = "order_in_parent"
        private const val COL_PHOTO_CREDIT = "column_image_credit"
        private const val COL_VIDEO_DURATION = "column_video_duration"
        private const val COL_BRAND_SAFETY = "column_brand_safety"
        private const val COL_IMAGE_TEMPLATED_URL = "image_template_url"

        /**
         * Used by deleteContent; binds topic key, article id and the order to exclude.
         */
        private const val WHERE_CONTENT = "taconame =?  AND origin_article_id =?  AND order_in_parent !=? "

        /**
         * Used by getChildContents; binds topic key, article id and parent id.
         */
        private const val WHERE_CONTENT_LAZY = "taconame =?  AND origin_article_id =?  AND parent_id =? "

        /**
         * Used by updateInstagramHtml; binds topic key, article id and Instagram id.
         */
        private const val WHERE_INSTAGRAM = "taconame =?  AND origin_article_id =?  AND content_instagram_id =? "
    }
}
