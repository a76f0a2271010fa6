/*
 * Reads the count as soon as updateTopStoriesArticlesCount is called, not on subscription, logs
 * it, and defers the DAO write to the returned Completable.
 */
package app.config.update

import android.database.sqlite.SQLiteDatabase
import app.cache.TopicDao
import logging.Logger
import io.reactivex.Completable

/**
 * updates count of Top Stories articles in database
 */
class TopStoriesArticlesCountUpdater(
        private val tacoHelper: TopicDao,
        private val getTopicStoriesCount: () -> Long
) {

    fun updateTopStoriesArticlesCount(db: SQLiteDatabase?): Completable {
        val topStoriesArticlesCount = getTopicStoriesCount()
        Logger.debug("TopStories articles count: $topStoriesArticlesCount")
        // Only a positive count is written; zero or negative gives an already completed
        // Completable.
        return if (topStoriesArticlesCount > 0L) updateTopStoriesArticlesCountAction(db, topStoriesArticlesCount)
        else Completable.complete()
    }

    private fun updateTopStoriesArticlesCountAction(db: SQLiteDatabase?, topStoriesArticlesCount: Long): Completable =
            Completable.fromAction { tacoHelper.updateTopStoriesCount(db, topStoriesArticlesCount) }

}
