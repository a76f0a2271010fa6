/*
 * Stores one gallery summary row per parent content row in SQLite and reads it back with its
 * images attached. Schema creates the table and rebuilds it on upgrade. insert writes a row
 * through a database handle the caller supplies and returns a CompositeId whose prefix matches the
 * key later passed to GalleryImageStore. getByParentId queries by the parent's key, and
 * readAllFromCursor turns each row into a PhotoGalleryContentType through readContentType before
 * looking up that row's images.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.cache2.MirrorDatabaseHelper as ContentDatabaseHelper
import app.common.TextUtils2
import com.jaltevio.domain.model.PhotoGalleryContentType
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import java.util.LinkedList

class PhotoGalleryDao(
    private val databaseHelper: ContentDatabaseHelper,
    private val imageContentTypeHelper: GalleryImageStore
) {

    companion object Schema {
        fun createTable(db: SQLiteDatabase) {
            // parent_fk_id is required and tied to content_type._id with ON DELETE CASCADE, so
            // deleting a parent content row removes its gallery rows when foreign keys are enabled
            // on the connection.
            db.execSQL(
                "CREATE TABLE photo_gallery_content_type ("
                        + "_id INTEGER  PRIMARY KEY AUTOINCREMENT , "
                        + "parent_id TEXT , "
                        + "order_in_parent INTEGER , "
                        + "gallery_id TEXT , "
                        + "gallery_title TEXT , "
                        + "gallery_cover_image_url TEXT , "
                        + "gallery_cover_thumbnail_image_url TEXT , "
                        + "gallery_cover_image_height INTEGER , "
                        + "gallery_cover_image_width INTEGER , "
                        + "gallery_cover_image_credit TEXT , "
                        + "gallery_cover_image_alt_text TEXT , "
                        + "gallery_cover_image_caption TEXT , "
                        + "parent_fk_id INTEGER  NOT NULL, "
                        + "FOREIGN KEY(parent_fk_id) REFERENCES content_type(_id) " +
                        " ON DELETE CASCADE" + ");"
            )
        }

        // Tables from schema versions before 28 are dropped and recreated
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            // For example, oldVersion 27 drops the table with all cached galleries, while 28 or
            // later leaves it and its rows untouched.
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS photo_gallery_content_type")
                createTable(db)
            }
        }
    }

    /**
     * Columns are looked up by name, so their order doesn't matter, but a missing one makes
     * getColumnIndexOrThrow throw IllegalArgumentException; images are attached afterwards by
     * readAllFromCursor.
     */
    private fun readContentType(cursor: Cursor): PhotoGalleryContentType {
        val id = cursor.getString(cursor.getColumnIndexOrThrow("gallery_id"))
        val title = cursor.getString(cursor.getColumnIndexOrThrow("gallery_title"))
        val altText = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_alt_text"))
        val caption = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_caption"))
        val credit = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_credit"))
        val height = cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_height"))
        val width = cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_width"))
        val url = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_url"))

        return PhotoGalleryContentType(
            id,
            title,
            url,
            credit,
            caption,
            altText,
            width.toInt(),
            height.toInt()
        )
    }

    /**
     * Expects a freshly queried cursor. For every row it sends a separate image query to
     * GalleryImageStore, keyed by the row's own _id wrapped in a CompositeId with the
     * PHOTO_GALLERY_ prefix, the same form insert returns. It then appends the row with those
     * images to result in cursor order.
     */
    private fun readAllFromCursor(result: MutableList<PhotoGalleryContentType>, cursor: Cursor) {
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val geolocation = readContentType(cursor)
            val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            val parentId = CompositeId(
                id,
                "PHOTO_GALLERY_"
            )
            val images = imageContentTypeHelper.getImagesForParent(parentId.prefixedId!!)
            result.add(geolocation.copy(
                images = images
            ))
            cursor.moveToNext()
        }
    }

    /**
     * Counts rows for every parent together, not the galleries of one parent.
     */
    fun count(): Long {
        val query = databaseHelper.readableDatabase
        return DatabaseUtils.queryNumEntries(query, "photo_gallery_content_type")
    }

    /**
     * Reads every matching row, each with its own image lookup, but returns only the one with the
     * lowest order_in_parent, or null when the parent has none.
     */
    fun getByParentId(parentTableId: String): PhotoGalleryContentType? {
        val items = LinkedList<PhotoGalleryContentType>()

        // parentTableId is bound as an argument, and SQLite applies the integer column's affinity
        // to it, so "15" matches rows whose parent_fk_id is 15.
        val cursor = databaseHelper.readableDatabase.query(
            "photo_gallery_content_type", null, "parent_fk_id =  ? ", arrayOf(parentTableId),
            null, null, "order_in_parent ASC"
        )
        if (TextUtils2.hasRows(cursor)) {
            readAllFromCursor(items, cursor)
        }
        TextUtils2.closeCursor(cursor)

        return if (items.isEmpty()) null else items[0]
    }

    /**
     * Uses the caller's db handle rather than opening one, so the insert joins any transaction the
     * caller has begun; parentId.rawId must be an existing content_type _id to satisfy the foreign
     * key.
     */
    fun insert(
        db: SQLiteDatabase,
        content: ContentGalleryDto,
        parentId: CompositeId,
        orderInParent: Int
    ): CompositeId {
        val values = ContentValues(12)
        values.put("parent_id", parentId.prefixedId)
        values.put("parent_fk_id", parentId.rawId)
        values.put("order_in_parent", orderInParent)
        values.put("gallery_id", content.id)
        values.put("gallery_title", content.title)
        values.put("gallery_cover_image_url", content.leadMediaUrl)
        values.put("gallery_cover_thumbnail_image_url", content.leadMediaThumbnailUrl)
        values.put("gallery_cover_image_width", content.leadMediaWidth)
        values.put("gallery_cover_image_height", content.leadMediaHeight)
        values.put("gallery_cover_image_credit", content.leadMediaCredit)
        values.put("gallery_cover_image_caption", content.leadMediaCaption)

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that -1 goes into
        // the returned CompositeId unchanged.
        val insertId = db.insert("photo_gallery_content_type", null, values)
        return CompositeId(
            insertId,
            "PHOTO_GALLERY_"
        )
    }
}
