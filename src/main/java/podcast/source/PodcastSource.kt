package podcast.source

import db.DatabaseStat
import io.reactivex.Single

/**
 * Subscriptions and downloads are fetched separately, each as a list of DatabaseStat.
 */
interface PodcastSource {
    fun getSubscriptions(): Single<List<DatabaseStat>>
    fun getDownloads(): Single<List<DatabaseStat>>
}
