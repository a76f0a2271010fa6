/*
 * Runs one database cleanup pass through onToggle, which run also reaches with force set to false.
 * First, prepare checks that no article content workers are running and no activities are started.
 * Then a series of delete methods on the helper and cache classes run inside one SQLite
 * transaction, and each returned number is reported to the logger. The attempt and refresh times
 * go to the SyncTimeStore, and a failure inside the transaction rolls the whole pass back.
 */
package app.cleandb

import android.database.sqlite.SQLiteDatabase
import app.articles.ArticleStore as ArticleHelper
import app.cache.ArticleProcessingCache
import app.cache.AuthorCache
import app.cache.TopicDao
import app.cache2.MirrorDatabaseHelper
import app.core.Logger
import app.holder.StringHolder
import contentjobs.ContentJobManager
import timber.log.Timber
import app.repository.FlagAction
import app.repository.SyncTimeStore
import com.jaltevio.domain.model.Topic
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date

/*
 * This class is responsible for removing stale articles, authors and topics from the database.
 */
class CleanDbJob(
  private val mirrorDatabaseHelper: MirrorDatabaseHelper,
  private val articleHelper: ArticleHelper,
  private val topicLocker: StringHolder,
  private val tacoHelper: TopicDao,
  private val authorHelper: AuthorCache,
  private val crashlyticsLogger: Logger,
  private val contentJobManager: ContentJobManager,
  private val activityLifecycleCallbacks: ActivityCounter,
  private val cleanDbStatsRepository: SyncTimeStore
) :
  FlagAction {

  /**
   * Sends the number under the key clean_db_ plus the tag to both the logger and the debug log;
   * for example, the tag authors gives clean_db_authors.
   */
  private fun reportCount(tag: String, count: Int) {
    crashlyticsLogger.logWithPriority("clean_db_$tag", count)
    Timber.d("clean_db_%s: %s", tag, count)
  }

  /**
   * Records the attempt time before any check, so it is stored even when a check throws. A true
   * force skips both checks. The exceptions thrown here leave onToggle before the database is
   * opened.
   */
  @Throws(Exception::class)
  private fun prepare(force: Boolean) {
    Timber.d("#onPrepare")
    cleanDbStatsRepository.setLastSync(System.currentTimeMillis())
    if (force) return
    if (hasRunningArticleWorkers(contentJobManager)) throw ContentJobRunningException()
    if (hasStartedActivities(activityLifecycleCallbacks)) throw ActivityRunningException()
  }

  /**
   * Despite the count prefix, this and the other count helpers call delete methods and return
   * whatever number those methods give back.
   */
  private fun countProcessingCacheRows(db: SQLiteDatabase) =
    ArticleProcessingCache.deleteAll(db)

  private fun countArticlesForTopicAsync(
    db: SQLiteDatabase,
    articleHelper: ArticleHelper,
    topicKey: String
  ): Single<Int> = Single.fromCallable { countArticlesForTopic(articleHelper, db, topicKey) }

  private fun countArticlesForTopic(
    articleHelper: ArticleHelper,
    db: SQLiteDatabase,
    topicKey: String
  ) = articleHelper.deleteTopicArticles(db, topicKey)

  /**
   * Loads the unselected topics, runs the topic article delete for each key, and adds up the
   * results, blocking until done. No scheduler is applied, so each callable runs on the calling
   * thread, which is the one holding onToggle's transaction. For example, results of 3, 0 and 5
   * sum to 8, and no unselected topics gives 0.
   */
  private fun countArticlesFromUnselectedTopics(db: SQLiteDatabase): Int =
    getUnselectedTopics()
      .flatMapObservable { topicsToObservable(it) }
      .map { it.key }
      .flatMapSingle { countForTopicKey(db, it) }
      .toList()
      .map { sumCounts(it) }
      .blockingGet()

  private fun topicsToObservable(topics: List<Topic>): ObservableSource<Topic> = Observable.fromIterable(topics)

  private fun countForTopicKey(db: SQLiteDatabase, topicKey: String) =
    countArticlesForTopicAsync(db, articleHelper, topicKey)

  private fun sumCounts(counts: List<Int>) = counts.fold(0, { a: Int, b: Int -> a + b })

  private fun countAuthors(db: SQLiteDatabase) = authorHelper.deleteUnfollowedAuthors(db)

  private fun countAuthorsWithoutIdFromTopics(db: SQLiteDatabase) =
    tacoHelper.deleteGarbageAuthorTopic(db)

  private fun countAuthorsWithoutIdFromAuthors(db: SQLiteDatabase) =
    authorHelper.deleteInvalidAuthors(db)

  /**
   * Passes the topic key held by the StringHolder to the dirty article delete.
   */
  private fun countDirtyArticles(db: SQLiteDatabase): Int {
    val firstValue = topicLocker.articleTopicKey
    return articleHelper.deleteDirtyArticles(db, firstValue)
  }

  private fun countAuthorTopics(db: SQLiteDatabase) =
    tacoHelper.deleteUnselectedInGroup(db, "_authors")

  private fun countTagTopics(db: SQLiteDatabase) =
    tacoHelper.deleteUnselectedInGroup(db, "_tag")

  private fun formatCurrentDateTime() = DateFormat.getDateTimeInstance().format(Date())

  /**
   * Reads every topic from the topic DAO and keeps those flagged isUnselected, emitted as a single
   * list.
   */
  private fun getUnselectedTopics(): Single<List<Topic>> =
    Observable.fromIterable(tacoHelper.all)
      .filter { it.isUnselected }
      .toList()

  /**
   * True when at least one activity is between onStart and onStop, as counted by ActivityCounter.
   */
  private fun hasStartedActivities(activityLifecycleCallbacks: ActivityCounter): Boolean {
    Timber.d("Started activities count: ${activityLifecycleCallbacks.getStartedCount()}")
    return activityLifecycleCallbacks.getStartedCount() > 0
  }

  /**
   * Counts running jobs registered under the ArticleContentWorker name; any positive count blocks
   * a non-forced run.
   */
  @Throws(Exception::class)
  private fun hasRunningArticleWorkers(contentJobManager: ContentJobManager) =
    contentJobManager.countRunningJobs("ArticleContentWorker") > 0

  @Throws(Exception::class)
  override fun onToggle(force: Boolean) {
    // Taken before prepare, so the logged duration includes the checks.
    val startTime = System.currentTimeMillis()
    this.prepare(force)
    Timber.d("#onRun")
    val db = this.mirrorDatabaseHelper.writableDatabase
    // All delete steps share this one transaction, and they run in the order of the reportCount
    // calls below.
    db.beginTransaction()
    try {
      this.reportCount("dirty_articles", this.countDirtyArticles(db))
      this.reportCount("authors", this.countAuthors(db))
      this.reportCount("authors_without_id_from_topics", this.countAuthorsWithoutIdFromTopics(db))
      this.reportCount("authors_without_id_from_authors", this.countAuthorsWithoutIdFromAuthors(db))
      this.reportCount("author_topics", this.countAuthorTopics(db))
      this.reportCount("tag_topics", this.countTagTopics(db))
      this.reportCount("articles_from_unselected_topics", this.countArticlesFromUnselectedTopics(db))
      this.reportCount("articles_processing_cache", this.countProcessingCacheRows(db))
      // Reached only if every step finished without throwing; otherwise endTransaction rolls all
      // the steps back.
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      Timber.e(e, "Error running CleanDb")
    }
    // Runs after both the success path and the caught-exception path, and it commits or rolls back
    // depending on whether setTransactionSuccessful ran.
    db.endTransaction()
    // Written on both the commit path and the rollback path.
    cleanDbStatsRepository.setRefreshTime(System.currentTimeMillis())
    crashlyticsLogger.logKeyValue("clean_db_last_timestamp", formatCurrentDateTime())
    val totalTime = System.currentTimeMillis() - startTime
    Timber.d("Db cleaned up in ${totalTime}ms")
  }

  /**
   * Scheduled entry point that passes false, so the worker check and the activity check both
   * apply.
   */
  override fun run() = onToggle(false)

  private class ActivityRunningException : CleanDbException(ActivityRunningException::class.java.simpleName)

  /**
   * Common base for the two private exceptions that prepare throws, each of which uses its own
   * class name as its message.
   */
  abstract class CleanDbException(message: String) : Exception(message)

  private class ContentJobRunningException : CleanDbException(ContentJobRunningException::class.java.simpleName)

}
