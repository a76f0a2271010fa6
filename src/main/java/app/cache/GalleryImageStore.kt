/*
 * Stores the images of a gallery as rows of gallery_image_content_type and reads them back as
 * ImageContentType values. insertImages keeps only image-typed DTOs, numbers them from 0 and
 * writes each one through insertImage, which records the parent both as the key's prefixed string
 * and as its raw id. getImagesForParent looks rows up by that string and returns them in
 * order_in_parent order, a column name borrowed from ContentStore. The GallerySchema companion
 * holds the table's SQL and names.
 */
package app.cache

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.content.ContentValues
import android.provider.BaseColumns
import android.text.TextUtils
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.news.remote.model.content.ContentImageDto
import app.article2.ArticleElementType as ContentKind
import app.common.TextUtils2
import app.cache2.MirrorDatabaseHelper
import kotlin.Pair as Pair2
import app.cache.CompositeId as ParentKey
import io.reactivex.Observable
import java.util.LinkedList

class GalleryImageStore(private val databaseHelper: MirrorDatabaseHelper) {

    fun count(): Long = DatabaseUtils.queryNumEntries(
        databaseHelper.readableDatabase,
        GallerySchema.TABLE_NAME
    )

    /**
     * An empty parentId returns an empty list without querying. Otherwise the lookup matches
     * parent_id, the prefixed text form written by insertImage, not parent_fk_id.
     */
    fun getImagesForParent(parentId: String): List<ImageContentType> {
        val list: MutableList<ImageContentType> = LinkedList()
        if (TextUtils.isEmpty(parentId)) {
            return list
        }
        val imagesWithRequestedParent = GallerySchema.COL_PARENT_ID + " =  ? "
        val cursor = databaseHelper.readableDatabase
            .query(
                GallerySchema.TABLE_NAME,
                null,
                imagesWithRequestedParent,
                arrayOf(
                    parentId
                ),
                null,
                null,
                ContentStore.COL_IN_PARENT_ORDER + " ASC"
            )
        if (TextUtils2.hasRows(cursor)) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(readImage(cursor))
                cursor.moveToNext()
            }
        }
        TextUtils2.closeCursor(cursor)
        return list
    }

    /**
     * Every string column except caption is turned from NULL into an empty string, so only caption
     * can come back null. insertImage never writes alt_text or crop_name, so rows it wrote read
     * those as empty strings.
     */
    private fun readImage(cursor: Cursor): ImageContentType {
        val imageCredit = cursor.getString(cursor.getColumnIndexOrThrow(GallerySchema.COL_PHOTO_CREDIT)).orEmpty()
        val altText = cursor.getString(cursor.getColumnIndexOrThrow(GallerySchema.COL_ALT_TEXT)).orEmpty()
        val width = cursor.getInt(cursor.getColumnIndexOrThrow(GallerySchema.COL_IMAGE_WIDTH))
        val height = cursor.getInt(cursor.getColumnIndexOrThrow(GallerySchema.COL_IMAGE_HEIGHT))
        val caption = cursor.getString(cursor.getColumnIndexOrThrow(GallerySchema.COL_CAPTION))
        val cropName = cursor.getString(cursor.getColumnIndexOrThrow(GallerySchema.COL_CROP_NAME)).orEmpty()
        val urlStr = cursor.getString(cursor.getColumnIndexOrThrow(GallerySchema.COL_URL)).orEmpty()
        return ImageContentType(caption, altText, imageCredit, width, height, cropName, urlStr)
    }

    /**
     * Writes one row on the helper's writable database rather than a passed-in one. parent_fk_id
     * gets the raw id and is NOT NULL, with a foreign key to photo_gallery_content_type; parent_id
     * gets the prefixed form used for lookups. Returns a ParentKey from the new row id and
     * "GALLERY_IMAGE_"; a failed insert yields id -1.
     */
    fun insertImage(image: ContentImageDto, parentId: ParentKey, orderInParent: Int): ParentKey {
        val values = ContentValues(8)
        values.put(GallerySchema.COL_PARENT_ID, parentId.prefixedId)
        values.put(GallerySchema.COL_LONG_PARENT_ID, parentId.rawId)
        values.put(ContentStore.COL_IN_PARENT_ORDER, orderInParent)
        values.put(GallerySchema.COL_CAPTION, image.caption)
        values.put(GallerySchema.COL_PHOTO_CREDIT, image.imageCredit)
        values.put(GallerySchema.COL_IMAGE_WIDTH, image.width)
        values.put(GallerySchema.COL_IMAGE_HEIGHT, image.height)
        values.put(GallerySchema.COL_URL, image.url)
        val id = databaseHelper.writableDatabase.insert(GallerySchema.TABLE_NAME, null, values)
        return ParentKey(id, "GALLERY_IMAGE_")
    }

    /**
     * A null list counts as empty. Filtering runs before the zip with the range starting at 0, so
     * positions count only kept images: for [image, video, image], the two images get order 0 and
     * 1. blockingSubscribe performs every insert on the calling thread and returns only when all
     * are done; each returned key is dropped.
     */
    fun insertImages(images: List<ContentImageDto>?, parentId: ParentKey) {
        Observable.fromIterable(images.orEmpty())
            .filter { image: ContentImageDto -> isImage(image) }
            .zipWith(Observable.range(0, Int.MAX_VALUE)) { image: ContentImageDto, index: Int -> indexImage(image, index) }
            .blockingSubscribe { indexedImage: Pair2<ContentImageDto, Int> -> insertIndexed(indexedImage, parentId) }
    }

    private fun indexImage(image: ContentImageDto, index: Int): Pair2<ContentImageDto, Int> {
        return Pair2(image, index)
    }

    private fun insertIndexed(indexedImage: Pair2<ContentImageDto, Int>, parentId: ParentKey): ParentKey {
        return insertImage(indexedImage.first, parentId, indexedImage.second)
    }

    private fun isImage(image: ContentImageDto): Boolean {
        return ContentKind.IMAGE.matchesType(image.type)
    }

    companion object GallerySchema {
        /**
         * The cascade from photo_gallery_content_type applies only on connections where SQLite
         * foreign key enforcement is on.
         */
        fun createTable(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE_NAME (" +
                        BaseColumns._ID + " INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                        COL_PARENT_ID + " TEXT , " +
                        ContentStore.COL_IN_PARENT_ORDER + " INTEGER , " +
                        COL_CAPTION + " TEXT , " +
                        COL_ALT_TEXT + " TEXT , " +
                        COL_PHOTO_CREDIT + " TEXT , " +
                        COL_IMAGE_WIDTH + " INTEGER , " +
                        COL_IMAGE_HEIGHT + " INTEGER , " +
                        COL_CROP_NAME + " TEXT , " +
                        COL_URL + " TEXT , " +
                        COL_LONG_PARENT_ID + " INTEGER  NOT NULL, " +
                        "FOREIGN KEY(" + COL_LONG_PARENT_ID + ") REFERENCES photo_gallery_content_type(" +
                        BaseColumns._ID + ")  ON DELETE CASCADE);"
            )
        }

        /**
         * Below version 28 the table is dropped with all its rows and rebuilt; from 28 upward
         * nothing changes.
         */
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
                createTable(db)
                return
            }
        }

        const val TABLE_NAME = "gallery_image_content_type"
        internal const val COL_PARENT_ID = "parent_id"
        internal const val COL_LONG_PARENT_ID = "parent_fk_id"
        internal const val COL_CAPTION = "caption"
        internal const val COL_ALT_TEXT = "alt_text"
        internal const val COL_PHOTO_CREDIT = "image_credit"
        internal const val COL_IMAGE_WIDTH = "width"
        internal const val COL_IMAGE_HEIGHT = "height"
        internal const val COL_CROP_NAME = "crop_name"
        internal const val COL_URL = "url"
    }
}
