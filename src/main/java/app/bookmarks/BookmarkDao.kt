/*
 * Room queries for the bookmarks table. The per-user read and delete filter on user_id, while
 * count and getAll cover every user.
 */
package app.bookmarks

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface BookmarkDao {

  @Query("SELECT * FROM bookmarks WHERE user_id = :userId ORDER BY _id")
  fun observeBookmarks(userId: String) : Maybe<List<BookmarkEntity>>


  /**
   * Because of the unique (article_id, user_id) index, REPLACE makes re-adding a bookmark
   * overwrite the existing row instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertBookmarks(bookmarks: List<BookmarkEntity>)

  @Query("DELETE from bookmarks WHERE article_id IN(:articlesIds) AND user_id = :userId")
  fun deleteBookmarks(articlesIds:List<String>, userId: String)

  @Query("SELECT COUNT(*) FROM bookmarks")
  fun count(): Long

  @Query("SELECT * FROM bookmarks ORDER BY _id")
  fun getAll(): Maybe<List<BookmarkEntity>>
}
