/*
 * Factory functions that build the bookmarks Room database and a BookmarkSync wired to that
 * database's DAO and to the article, auth and scheduler dependencies.
 */
package app.bookmarks

import android.content.Context
import androidx.room.Room
import app.auth4.AuthRepository
import app.repository.ArticleRepository
import app.rx.SchedulerProvider
import com.jaltevio.bookmarksdb.BookmarksDatabase

object BookmarksModule {
  fun provideBookmarksRepository(
    bookmarksDatabase: BookmarksDatabase,
    articleRepository: ArticleRepository,
    ssoRepository: AuthRepository,
    schedulerProvider: SchedulerProvider
  ): BookmarkSync = BookmarkSync(
    bookmarksDao = bookmarksDatabase.bookmarksDao(),
    articleRepository = articleRepository,
    ssoRepository = ssoRepository,
    schedulerProvider = schedulerProvider
  )

  fun provideBookmarksDatabase(context: Context): BookmarksDatabase = Room
    .databaseBuilder(context, BookmarksDatabase::class.java, "bookmarks.db")
    .fallbackToDestructiveMigration()
    .addMigrations(BookmarksDatabase.MIGRATION_2_3)
    .build()
}
