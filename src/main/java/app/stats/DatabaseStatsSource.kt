/*
 * Gathers row counts from the local database stores as lists of DatabaseStat for display. Each
 * list starts with a one-argument DatabaseStat used as a heading, followed by label-and-count
 * pairs. Every read of either property builds a new Single. The queries run only when that Single
 * is subscribed, on the subscribing thread, and each subscription runs them again. subscriptions
 * reports leftover or unselected data, while downloads reports per-table totals.
 */
package app.stats

import android.database.sqlite.SQLiteDatabase
import app.articles.ArticleStore as ArticleHelper
import app.cache.ArticleProcessingCache
import app.cache.AuthorCache
import app.cache.ContentStore
import app.cache.GalleryImageStore
import app.cache.OnboardingStore
import app.cache.PhotoGalleryDao
import app.cache.TopicDao
import app.cache2.MirrorDatabaseHelper
import com.jaltevio.domain.model.Topic
import db.DatabaseStat
import io.reactivex.Single
import podcast.source.PodcastSource

class DatabaseStatsSource( private val databaseHelper: MirrorDatabaseHelper, private val tacoHelper: TopicDao, private val onboardingHelper: OnboardingStore, private val articleHelper: ArticleHelper, private val contentTypeHelper: ContentStore, private val photoGalleryContentTypeHelper: PhotoGalleryDao, private val galleryImageContentTypeHelper: GalleryImageStore, private val authorHelper: AuthorCache ) : PodcastSource
{

    // Mixes article, topic and author counts. Counts are converted with toString, so each value
    // shows as plain digits.
    override val subscriptions: Single<List<DatabaseStat>>
        get() = Single.fromCallable {

            listOf(

                DatabaseStat( "Others" ),
                DatabaseStat( "dirty articles",
                              articleHelper.countDirtyArticles()
                                  .toString() ),
                DatabaseStat( "articles from unselected topics",
                              countUnselectedTopicArticles()
                                  .toString() ),
                DatabaseStat( "unselected author topics",
                              tacoHelper.unselectedAuthors
                                  .toString() ),
                DatabaseStat( "author topics without id",
                              tacoHelper.nullAuthorTopicCount
                                  .toString() ),
                DatabaseStat( "unselected authors",
                              authorHelper.countUnfollowedAuthors()
                                  .toString() ),
                DatabaseStat( "authors without id",
                              authorHelper.countInvalidAuthors()
                                  .toString() ),
                DatabaseStat( "unselected tag topics",
                              tacoHelper.unselectedTags
                                  .toString() )
            )
        }


    // Sums the per-topic counts over unselected topics (those CleanDbJob deletes the articles of).
    // With no such topics the result is 0. Example: topics with 3 and 5 articles give 8.
    private fun countUnselectedTopicArticles(): Long
    {
        // Runs one countTopicArticles query per unselected topic, so the cost grows with the
        // number of unselected topics.
        var s =
            0L
        getUnselectedTopics()
            .forEach { topic -> s +=
                                          articleHelper.countTopicArticles( topic.key ) }
        return s
    }

    // Used only for the ArticleProcessingCache count, which takes a database directly instead of
    // going through a store.
    private fun readableDatabase(): SQLiteDatabase =
            databaseHelper.readableDatabase


    // Loads every topic and filters them in memory with Topic::isUnselected.
    private fun getUnselectedTopics(): List<Topic> =
            tacoHelper.all.filter( Topic::isUnselected )


    // The heading names the database file, and each following label names the table that is
    // counted.
    override val downloads: Single<List<DatabaseStat>>


        get() = Single.fromCallable {

            listOf(

                DatabaseStat( "MirrorDatabase.db" ),
                DatabaseStat( "topics",
                              tacoHelper.topicsCount
                                  .toString() ),
                DatabaseStat( "onboarding",
                              onboardingHelper.count()
                                  .toString() ),
                DatabaseStat( "article_content_type",
                              articleHelper.countArticles()
                                  .toString() ),
                DatabaseStat( "content_type",
                              contentTypeHelper.count()
                                  .toString() ),
                DatabaseStat( "photo_gallery_content_type",
                              photoGalleryContentTypeHelper.count()
                                  .toString() ),
                DatabaseStat( "gallery_image_content_type",
                              galleryImageContentTypeHelper.count()
                                  .toString() ),
                DatabaseStat( "article_processing_cache_v2",
                              ArticleProcessingCache.countEntries( readableDatabase() )
                                  .toString() ),
                DatabaseStat( "author_table",
                              authorHelper.countAuthors()
                                  .toString() )
            )
        }


}
