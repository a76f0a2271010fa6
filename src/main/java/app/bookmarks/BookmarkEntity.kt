/*
 * Room row for one bookmark; the unique index allows at most one row per article and user.
 */
package app.bookmarks

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
  tableName = "bookmarks",
  indices = [Index(value=["article_id", "user_id"], unique = true)]
)
data class BookmarkEntity(
  @ColumnInfo(name = "article_id") val articleId: String,
  @ColumnInfo(name = "type") val type: Int,
  @ColumnInfo(name = "user_id") val userId: String
){
  /**
   * Left at 0 so Room generates the key; declared outside the constructor, it takes no part in
   * data class equality.
   */
  @PrimaryKey(autoGenerate = true) var _id: Long = 0

  companion object
}
